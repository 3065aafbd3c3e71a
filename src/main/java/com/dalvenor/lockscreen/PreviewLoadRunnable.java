/*
 * Loads one picture into its zoom view and then locks zooming. The view's height and width are
 * read when the task runs, not when it is built, so run it after layout.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.views.ZoomImageView;

class PreviewLoadRunnable implements Runnable {

    private final LocalPictureBean bean;
    private final ZoomImageView view;
    final MyGalleryPriviewImageActivity activity;

    PreviewLoadRunnable(MyGalleryPriviewImageActivity activity, LocalPictureBean bean, ZoomImageView icon) {
        this.activity = activity;
        this.bean = bean;
        this.view = icon;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().display(bean.getPath(), view, 1, view.getHeight(), view.getWidth());
        view.setZoomLocked(true);
    }
}
