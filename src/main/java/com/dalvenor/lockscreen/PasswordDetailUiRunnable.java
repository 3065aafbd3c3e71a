/*
 * Hides the navigation bar on the activity's window. On KitKat and later it also adds the
 * immersive flag, so touches do not bring the bar back; only an edge swipe does.
 */
package com.dalvenor.lockscreen;

import android.os.Build;
import android.view.View;

class PasswordDetailUiRunnable implements Runnable {
    final PasswordDetailActivity activity;

    PasswordDetailUiRunnable(PasswordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        this.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
