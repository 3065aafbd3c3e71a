/*
 * Long-click listener that calls switchMode on its AboutActivity_ and returns true, marking the
 * long press as consumed.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class AboutActivitySecondLongClickListener implements View.OnLongClickListener {
    final AboutActivity_ activity;

    AboutActivitySecondLongClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        this.activity.switchMode();
        return true;
    }
}
