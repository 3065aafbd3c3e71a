/*
 * Long-click listener that calls showChannel on its AboutActivity_ and returns true, so the long
 * press is consumed.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class AboutActivityFirstLongClickListener implements View.OnLongClickListener {
    final AboutActivity_ activity;

    AboutActivityFirstLongClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        this.activity.showChannel();
        return true;
    }
}
