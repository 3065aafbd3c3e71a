package com.dalvenor.lockscreen;

import android.content.Intent;

/**
 * Starts the guide dialog activity with item_type 3 over the settings screen just opened.
 */
class AutoStartTask implements Runnable {
    final InitAppActivity activity;

    AutoStartTask(InitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = GuideDialogActivity_.intent(activity).get();
        intent.putExtra("item_type", 3);
        activity.startActivity(intent);
    }
}
