/*
 * One-shot layout listener that reads an ImageView's size after layout and then displays a picture
 * at that size.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalvenor.lockscreen.utils.ImageLoader;

class LocalMapDepotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocalMapDepotFragment.PictureAdapter fragment;
    private final ImageView imageView;
    private final String url;

    LocalMapDepotLayoutListener(LocalMapDepotFragment.PictureAdapter pictureAdapter, ImageView imageView, String s) {
        fragment = pictureAdapter;
        this.imageView = imageView;
        url = s;
    }

    @Override
    public void onGlobalLayout() {
        // As written, the static thumbWidth takes the view's height and thumbHeight its width.
        // Because they are static, every adapter cell shares the last values measured.
        LocalMapDepotFragment.thumbWidth = imageView.getHeight();
        LocalMapDepotFragment.thumbHeight = imageView.getWidth();
        // The listener removes itself, so each registration measures and displays once.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The mode value 2 and the stored size are passed to the app's ImageLoader unchanged.
        ImageLoader.getInstance().display(url, imageView,
                2, LocalMapDepotFragment.thumbWidth, LocalMapDepotFragment.thumbHeight);
    }
}
