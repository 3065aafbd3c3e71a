/*
 * Types the generic DAO to AdvertBean records, adding no methods.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.AdvertBean;
import com.aldaria.image.db.DAO;

public interface AdvertDao extends DAO<AdvertBean> {
}
