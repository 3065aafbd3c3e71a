/*
 * Runnable that builds a GuideDialogActivity_ intent from the GuideActivity's context, adds the
 * item type given at construction as the "item_type" extra, and starts it.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

class GuideActivityIntentRunnable implements Runnable {
    final GuideActivity activity;
    private final int itemType;

    GuideActivityIntentRunnable(GuideActivity activity, int type) {
        this.activity = activity;
        this.itemType = type;
    }

    @Override
    public void run() {
        Intent intentGuideDialog = GuideDialogActivity_.intent(activity.context).get();
        intentGuideDialog.putExtra("item_type", this.itemType);
        activity.startActivity(intentGuideDialog);
    }
}
