package com.dalvenor.lockscreen.views;

import android.graphics.drawable.Drawable;

/**
 * Sets the extra page's background on a later message, when setting it directly failed.
 */
class SetDrawableRunnable implements Runnable {
    final ExtraPageViewPager pager;
    private final Drawable drawable;

    SetDrawableRunnable(ExtraPageViewPager pager, Drawable drawable) {
        this.pager = pager;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        pager.bgImageView.setImageDrawable(drawable);
    }
}
