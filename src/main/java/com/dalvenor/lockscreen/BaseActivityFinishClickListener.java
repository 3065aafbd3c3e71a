/*
 * Click listener that finishes the BaseActivity it was built with whenever its view is clicked.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class BaseActivityFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityFinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
