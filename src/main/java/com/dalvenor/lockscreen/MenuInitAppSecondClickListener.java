/*
 * Click listener that ignores which view was tapped and always calls the activity's
 * handleSecondItem method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class MenuInitAppSecondClickListener implements View.OnClickListener {
    final MenuInitAppActivity_ activity;

    MenuInitAppSecondClickListener(MenuInitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSecondItem();
    }
}
