package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards clicks on the "自启动" button to the activity's openAutoStartSettings.
 */
class StartAutoClickListener implements View.OnClickListener {
    final InitAppActivity_ activity;

    StartAutoClickListener(InitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAutoStartSettings();
    }
}
