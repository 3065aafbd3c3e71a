/*
 * RoundedDrawable subclass bound to a BaseActivity that overrides a() to always return false and
 * leaves everything else to its superclass.
 */
package com.dalvenor.lockscreen;

import android.content.Context;

import com.home.drawable.RoundedDrawable;

class BaseActivityHomeDrawable extends RoundedDrawable {
    final BaseActivity activity;

    BaseActivityHomeDrawable(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean a() {
        return false;
    }
}
