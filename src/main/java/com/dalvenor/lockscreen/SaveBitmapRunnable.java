/*
 * Saves a loaded bitmap using the suffix taken from its image name, broadcasts a lock view
 * refresh, then posts the success step to the issue activity's handler.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvenor.lockscreen.utils.FileUtils;

class SaveBitmapRunnable implements Runnable {
    final SaveImageLoadListener parent;
    private final Bitmap bitmap;
    private final String imageName;

    SaveBitmapRunnable(SaveImageLoadListener parent, Bitmap bitmap, String imageName) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        FileUtils.saveBitmapAndScan(parent.activity, bitmap, FileUtils.getImageSuffix(imageName));
        parent.activity.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
        // The dialog dismiss and toast go through the activity handler and run only after the save
        // and broadcast have returned.
        parent.activity.handler.post(new SaveSuccessRunnable(this));
    }
}
