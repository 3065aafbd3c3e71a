/*
 * Click listener that ignores which view was tapped and always calls the activity's
 * handleFirstItem method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class MenuInitAppFirstClickListener implements View.OnClickListener {
    final MenuInitAppActivity_ activity;

    MenuInitAppFirstClickListener(MenuInitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFirstItem();
    }
}
