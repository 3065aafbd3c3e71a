/*
 * Passes each animated value to UnlockView.updateClip and redraws the view, so the clip follows
 * the animation frame by frame.
 */
package com.dalvenor.lockscreen.views;

import android.animation.ValueAnimator;

class UnlockAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final UnlockView unlockView;

	UnlockAnimatorUpdateListener(UnlockView unlockView) {
		this.unlockView = unlockView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator has to produce Integer values; a float animator would make this cast throw
		// ClassCastException.
		int val = (Integer) animation.getAnimatedValue();
		this.unlockView.updateClip(val);
		this.unlockView.invalidate();
	}
}
