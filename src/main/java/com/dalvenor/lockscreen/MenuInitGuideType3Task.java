/*
 * A Runnable that opens GuideDialogActivity_ with item_type 3. The intent is built from
 * activity.context and started from the activity itself.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

class MenuInitGuideType3Task implements Runnable {
    final MenuInitAppActivity activity;

    MenuInitGuideType3Task(MenuInitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = GuideDialogActivity_.intent(activity.context).get();
        intent.putExtra("item_type", 3);
        activity.startActivity(intent);
    }
}
