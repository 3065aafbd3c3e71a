/*
 * Waits for a picker thumbnail's first layout, stores the ImageView's size in PickImageAdapter's
 * static cache, unregisters itself and then loads the path at that size.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 获取ImageView高宽之后必须移除监听器，保证只回调一次
 */
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PickImageAdapter adapter;
    private final ImageView image;
    private final String path;

    ImageLayoutListener(PickImageAdapter adapter, ImageView image, String path) {
        this.adapter = adapter;
        this.image = image;
        this.path = path;

    }

    @Override
    public void onGlobalLayout() {
        // Static fields, so later getView calls see nonzero sizes and load at once.
        adapter.cachedHeight = image.getHeight();
        adapter.cachedWidth = image.getWidth();
        image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        adapter.imageLoader.display(path, image,
                2, adapter.cachedHeight,
                adapter.cachedWidth);
    }
}
