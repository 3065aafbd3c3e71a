/*
 * Types the generic DAO to DownInfo records, adding no own methods.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.DownInfo;
import com.aldaria.image.db.DAO;

public interface DownInfoDao extends DAO<DownInfo> {

}
