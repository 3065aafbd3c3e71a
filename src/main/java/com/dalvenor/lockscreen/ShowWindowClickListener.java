package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards clicks on the "悬浮窗权限" button to the activity's openPermissionSettings.
 */
class ShowWindowClickListener implements View.OnClickListener {
    final InitAppActivity_ activity;

    ShowWindowClickListener(InitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPermissionSettings();
    }
}
