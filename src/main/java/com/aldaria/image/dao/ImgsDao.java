/*
 * Types the generic DAO to ScreenImg records, adding no own methods.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.db.DAO;

public interface ImgsDao extends DAO<ScreenImg> {

}
