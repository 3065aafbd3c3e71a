/*
 * Animator listener that acts only when its animation ends: it removes the lock screen time text
 * from layout and lifts the title text's width limit.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.view.View;

class HideViewAnimatorListener implements Animator.AnimatorListener {
	final LockScreenView target;

	HideViewAnimatorListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.lockTimeText.setVisibility(View.GONE);
		this.target.titleText.setMaxWidth(Integer.MAX_VALUE);
		// For lock styles 1 and 6 a visible title is hidden as well; INVISIBLE keeps its space in
		// the layout, unlike GONE.
		if ((this.target.lockStyle == 1)
				|| (this.target.lockStyle == 6))
			if (this.target.titleText.getVisibility() == View.VISIBLE) {
				this.target.titleText.setVisibility(View.INVISIBLE);
			}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
