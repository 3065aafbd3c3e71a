/*
 * Animation listener for the intro popup's fade-out; it acts only when the animation ends.
 */
package com.dalvenor.lockscreen;

import android.view.animation.Animation;

/**
 * Dismisses the intro popup when its fade-out ends.
 */
class IntroPopupOutListener implements Animation.AnimationListener {
    final MagazineDetailNewActivity activity;

    IntroPopupOutListener(MagazineDetailNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty; only the end of the animation matters.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Dismissing at the end, not at the start, lets the fade-out play fully before the popup
        // disappears.
        activity.introPopup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
