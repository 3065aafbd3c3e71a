/*
 * When its animation ends, posts a DismissLoadingRunnable to the detail activity's handler, so the
 * brief popup closes on a later turn of the handler's loop rather than inside the callback; start
 * and repeat do nothing.
 */
package com.dalvenor.lockscreen;

import android.view.animation.Animation;

class MagazineDetailAnimationListener implements Animation.AnimationListener {
    final MagazineDetailNewActivity2 activity;

    MagazineDetailAnimationListener(MagazineDetailNewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.post(new DismissLoadingRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
