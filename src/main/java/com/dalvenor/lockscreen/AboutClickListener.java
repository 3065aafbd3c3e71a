/*
 * Forwards any click on the view it is attached to to the activity's checkUpdate, whichever view
 * was clicked.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity_ activity;

    AboutClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUpdate();
    }
}
