/*
 * Types the generic DAO to User records and adds an ip-update operation.
 */
package com.aldaria.image.dao;

import com.aldaria.image.been.User;
import com.aldaria.image.db.DAO;

public interface UserDao extends DAO<User> {

    /**
     * 更新用户ip地址
     * @param ip
     * @return
     */
    public int uploadip(String ip);
}
