/*
 * Binds Types records to the DAOSupport base implementation through a Context-taking constructor,
 * adding nothing else.
 */
package com.aldaria.image.dao.impl;

import android.content.Context;

import com.aldaria.image.been.Types;
import com.aldaria.image.dao.TypesDao;
import com.aldaria.image.db.DAOSupport;

public class TypesDaoImp extends DAOSupport<Types> implements TypesDao {
    public TypesDaoImp(Context context) {
        super(context);
    }
}
