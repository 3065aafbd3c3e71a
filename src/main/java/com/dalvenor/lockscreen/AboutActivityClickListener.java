/*
 * Click listener that ignores which view was tapped and always calls the activity's openMarket
 * method.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class AboutActivityClickListener implements View.OnClickListener {
    final AboutActivity_ activity;

    AboutActivityClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMarket();
    }
}
