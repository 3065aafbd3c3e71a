/*
 * Opens the guide dialog activity from the lock activity's context with an item_type extra of 1;
 * as a Runnable it can be posted or delayed on a handler.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

class GuideDialogRunnable implements Runnable {
    private final LockActivity2 activity;

    GuideDialogRunnable(LockActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = GuideDialogActivity_.intent(activity.context).get();
        intent.putExtra("item_type", 1);
        activity.context.startActivity(intent);
    }
}
