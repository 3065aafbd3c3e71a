/*
 * A one-shot layout listener: once the cover view is laid out, it passes the cover's clip
 * rectangle to the source image view as its content area and then sets the scale range.
 */
package com.dalvenor.lockscreen;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

class ClipImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyGalleryClipImageActivity activity;

    ClipImageLayoutListener(MyGalleryClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect clipRect = activity.coverView.getClipRect();
        activity.sourceImageView.setContentRect(new RectF(clipRect));
        activity.sourceImageView.setScaleRange(3.0F, 1.0F);
        // It unregisters itself so that later layout passes do not reset the content rect and
        // scale range.
        activity.coverView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
