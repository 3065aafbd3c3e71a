/*
 * Keeps the CollectionActivity_ from construction and calls its lr_home on every click, ignoring
 * which view was clicked.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click on lr_home to CollectionActivity.lr_home.
 */
class HomeClickListener implements View.OnClickListener {
    final CollectionActivity_ activity;

    HomeClickListener(CollectionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lr_home();
    }
}
