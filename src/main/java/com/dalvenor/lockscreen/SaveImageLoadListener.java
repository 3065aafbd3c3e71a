/*
 * Watches an image download for saving: a cancel or a failure closes the loading dialog, and a
 * completed non-null bitmap is handed to SaveBitmapRunnable.
 */
package com.dalvenor.lockscreen;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SaveImageLoadListener extends SimpleImageLoadingListener {
    final IssueActivity activity;
    private final String imageName;

    SaveImageLoadListener(IssueActivity activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onLoadingCancelled(String imgUri, View view) {
        activity.loadingDialog.dismiss();
        super.onLoadingCancelled(imgUri, view);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        try {
            // A failing dismiss is caught and logged so super.onLoadingFailed still runs.
            // onLoadingCancelled has no such guard.
            activity.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onLoadingFailed(s, view, failReason);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap on completion leaves the loading dialog open, since neither a dismiss nor
        // a save runs.
        if (bitmap != null) {
            // new Handler() binds to the looper of the calling thread, so the save runs later on
            // that thread; construction throws on a thread without a looper.
            new Handler().post(new SaveBitmapRunnable(this, bitmap, imageName));
        }
    }
}
