package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.views.MyScrollView;

/**
 * Drives the banner parallax and the action bar fade from the scroll position.
 */
class ScrollListener implements MyScrollView.ScrollListener {
    final MagazineDetailActivity activity;

    ScrollListener(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int y) {
        activity.scrollY = y;
        activity.updateActionBarAlpha();
        activity.parallaxBanner(0, y, activity.banner);
    }

    @Override
    public void onScrollStopped() {
        activity.updateActionBarAlpha();
    }
}
