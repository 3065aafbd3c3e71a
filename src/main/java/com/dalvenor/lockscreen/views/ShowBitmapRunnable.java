/*
 * Keeps a view, a bitmap and a type string, and when run passes all three to LockScreenView4's
 * static callSuperApplyLoadedImage.
 */
package com.dalvenor.lockscreen.views;

import android.graphics.Bitmap;

/**
 * Runs applyLoadedImage of the superclass on the UI thread.
 */
class ShowBitmapRunnable implements Runnable {
    final LockScreenView4 owner;
    final Bitmap bitmap;
    final String type;

    ShowBitmapRunnable(LockScreenView4 v, Bitmap bitmap, String type) {
        owner = v;
        this.bitmap = bitmap;
        this.type = type;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperApplyLoadedImage(owner, bitmap, type);
    }
}
