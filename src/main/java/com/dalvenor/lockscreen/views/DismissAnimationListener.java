package com.dalvenor.lockscreen.views;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * When the share sheet's out animation ends, the window is closed on the next message (closing it
 * inside the animation callback would pull the view out from under the running draw).
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final SharePopup sharePopup;

    DismissAnimationListener(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
