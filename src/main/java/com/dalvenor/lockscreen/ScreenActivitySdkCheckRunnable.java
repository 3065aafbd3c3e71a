/*
 * Runnable holding a ScreenActivity whose run method only compares the device SDK level with
 * KitKat.
 */
package com.dalvenor.lockscreen;

import android.os.Build;

class ScreenActivitySdkCheckRunnable implements Runnable {
    final ScreenActivity activity;

    ScreenActivitySdkCheckRunnable(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }
}
