package com.dalvenor.lockscreen;

import android.content.Intent;

/**
 * Starts the guide dialog activity with item_type 2 over the settings screen just opened.
 */
class LockSettingsTask implements Runnable {
    final InitAppActivity activity;

    LockSettingsTask(InitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = GuideDialogActivity_.intent(activity).get();
        intent.putExtra("item_type", 2);
        activity.startActivity(intent);
    }
}
