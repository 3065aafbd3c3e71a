/*
 * Click listener that ignores which view was tapped and always calls the activity's
 * handleFourthItem method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class MenuInitAppFourthClickListener implements View.OnClickListener {
    final MenuInitAppActivity_ activity;

    MenuInitAppFourthClickListener(MenuInitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleFourthItem();
    }
}
