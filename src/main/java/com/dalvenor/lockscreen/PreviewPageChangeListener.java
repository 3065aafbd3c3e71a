/*
 * Tracks the preview pager. On each page selection it tells the activity to show that position,
 * then stores it as currentPosition, which the delete callback reads. Scroll events are ignored.
 */
package com.dalvenor.lockscreen;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyGalleryPriviewImageActivity activity;

    PreviewPageChangeListener(MyGalleryPriviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPosition(position);
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
