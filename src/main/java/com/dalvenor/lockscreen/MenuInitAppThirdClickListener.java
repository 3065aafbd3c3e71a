/*
 * Click listener that ignores which view was tapped and always calls the activity's
 * handleThirdItem method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class MenuInitAppThirdClickListener implements View.OnClickListener {
    final MenuInitAppActivity_ activity;

    MenuInitAppThirdClickListener(MenuInitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleThirdItem();
    }
}
