/*
 * Runs once after a ZoomImageView's first layout: caches its height and width in
 * ZoomPagerAdapter's static fields, detaches itself, loads the picture at a quarter of that size
 * and unlocks zooming.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.ViewTreeObserver;

import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.views.ZoomImageView;

class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZoomPagerAdapter adapter;
    private final ZoomImageView image;
    private final String path;

    ZoomLayoutListener(ZoomPagerAdapter adapter, ZoomImageView image, String path) {
        this.adapter = adapter;
        this.image = image;
        this.path = path;
    }

    @Override
    public void onGlobalLayout() {
        adapter.cachedHeight = image.getHeight();
        adapter.cachedWidth = image.getWidth();

        // 获取ImageView高宽之后必须移除监听器，保证只回调一次
        image.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Example: a 1920 by 1080 view loads at 480 by 270.
        ImageLoader.getInstance().display(path, image, 2,
                adapter.cachedHeight / 4, adapter.cachedWidth / 4);

        image.setZoomLocked(false);
    }
}
