/*
 * A one-shot layout listener. It stores the thumbnail view's measured height and width in the
 * activity's static thumbHeight and thumbWidth, then asks ImageLoader to show the path at that
 * size.
 */
package com.dalvenor.lockscreen;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalvenor.lockscreen.utils.ImageLoader;

class MyGalleryMainSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ImageView imageView;
    private final String path;
    final MyGalleryMainActivity.GalleryAdapter adapter;

    MyGalleryMainSizeListener(MyGalleryMainActivity.GalleryAdapter adapter, ImageView imageView, String path) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onGlobalLayout() {
        // 获取图片宽高
        MyGalleryMainActivity.thumbHeight = this.imageView.getHeight();
        MyGalleryMainActivity.thumbWidth = this.imageView.getWidth();
        // It is removed before loading so the load starts only once. Because the size fields are
        // static, the last thumbnail laid out sets them for every reader.
        this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 当UI View创建完成后，调用显示
        ImageLoader.getInstance()
                .display(this.path, this.imageView, 2, MyGalleryMainActivity.thumbHeight, MyGalleryMainActivity.thumbWidth);
    }
}
