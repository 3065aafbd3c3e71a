/*
 * Click listener that ignores which view was tapped and always calls the activity's
 * handleFifthItem method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class MenuInitAppFifthClickListener implements View.OnClickListener {
    final MenuInitAppActivity_ activity;

    MenuInitAppFifthClickListener(MenuInitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFifthItem();
    }
}
