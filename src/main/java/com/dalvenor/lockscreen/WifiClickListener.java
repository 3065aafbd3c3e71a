/*
 * A click listener keeping the activity given at construction and calling that activity's bf_wifi
 * on each click, whatever view was clicked.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to ImageDownAutoActivity.bf_wifi().
 */
class WifiClickListener implements View.OnClickListener {
    final ImageDownAutoActivity_ activity;

    WifiClickListener(ImageDownAutoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bf_wifi();
    }
}
