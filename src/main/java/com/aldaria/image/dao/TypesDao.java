/*
 * Types the generic DAO to Types records, adding no own methods.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.Types;
import com.aldaria.image.db.DAO;

public interface TypesDao extends DAO<Types> {
}
