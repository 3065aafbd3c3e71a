/*
 * A one-shot layout listener. It records the image view's measured dimensions on the folder list
 * adapter, then asks ImageLoader to show the path using those stored values.
 */
package com.dalvenor.lockscreen;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalvenor.lockscreen.utils.ImageLoader;

class MyGalleryPickSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ImageView imageView;
    private final String path;
    final MyGalleryPickImageActivity.DirListAdapter size;

    MyGalleryPickSizeListener(MyGalleryPickImageActivity.DirListAdapter size, ImageView imageView, String path) {
        this.size = size;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onGlobalLayout() {
        // 获取图片宽高
        this.size.thumbWidth = this.imageView.getHeight();
        this.size.thumbHeight = this.imageView.getWidth();
        // It is removed first, so the size is read and the load started only on the first layout
        // pass.
        this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // 当UI View创建完成后，调用显示
        ImageLoader.getInstance()
                .display(this.path, this.imageView, 2,
                        this.size.thumbWidth, this.size.thumbHeight);
    }
}
