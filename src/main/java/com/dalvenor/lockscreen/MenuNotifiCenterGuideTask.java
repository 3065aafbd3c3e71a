/*
 * A Runnable that opens GuideDialogActivity_ with item_type 1. Both building and starting the
 * intent go through the activity's context field.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

class MenuNotifiCenterGuideTask implements Runnable {
    final MenuNotifiCenterActivity activity;

    MenuNotifiCenterGuideTask(MenuNotifiCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent task = GuideDialogActivity_.intent(activity.context).get();
        task.putExtra("item_type", 1);
        activity.context.startActivity(task);
    }
}
