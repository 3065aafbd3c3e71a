/*
 * Click listener whose onClick has no body, so clicks on its view are taken without any effect.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class BaseActivityNoopClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityNoopClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //donothing
    }
}
