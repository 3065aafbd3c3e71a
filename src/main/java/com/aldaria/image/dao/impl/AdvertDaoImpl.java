/*
 * Binds AdvertBean to the DAOSupport base implementation through a Context-taking constructor,
 * adding no behaviour of its own.
 */
package com.aldaria.image.dao.impl;

import android.content.Context;

import com.aldaria.image.been.AdvertBean;
import com.aldaria.image.dao.AdvertDao;
import com.aldaria.image.db.DAOSupport;

public class AdvertDaoImpl extends DAOSupport<AdvertBean> implements AdvertDao {

    public AdvertDaoImpl(Context context) {
        super(context);
    }
}
