package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards clicks on the "关闭系统锁屏" button to the activity's openLockSettings.
 */
class CloseSysLockClickListener implements View.OnClickListener {
    final InitAppActivity_ activity;

    CloseSysLockClickListener(InitAppActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLockSettings();
    }
}
