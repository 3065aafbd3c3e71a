/*
 * Collapses the home screen's second tab strip once an animation has finished, so the strip is out
 * of the layout after it has been animated away.
 */
package com.dalvenor.lockscreen;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd does work, setting tabStrip2 to GONE. The other three are empty.
 */
class HideViewAnimatorListener implements Animator.AnimatorListener {
    private final HomeActivity activity;

    HideViewAnimatorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the strip stops taking space under the header.
        activity.tabStrip2.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
