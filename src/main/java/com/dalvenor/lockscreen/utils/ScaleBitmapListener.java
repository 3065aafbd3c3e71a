/*
 * Handles completion of loadThumbnail requests: it shows a copy of the decoded bitmap, resized
 * with filtering to exactly targetWidth x targetHeight and ignoring aspect ratio, in the stored
 * ImageView. A null bitmap leaves the view unchanged.
 */
package com.dalvenor.lockscreen.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ScaleBitmapListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    private final int targetWidth;
    private final int targetHeight;
    private final ImageView imageView;

    ScaleBitmapListener(int targetWidth,
                                   int targetHeight, ImageView imageView) {
        super();
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(loadedImage, targetWidth, targetHeight, true);

            imageView.setImageBitmap(scaledBitmap);
        }
    }
}
