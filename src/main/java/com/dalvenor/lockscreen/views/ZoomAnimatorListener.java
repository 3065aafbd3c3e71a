/*
 * Clears ZoomImageView's resetting flag when the attached animation is cancelled or ends, so the
 * flag is false after either outcome.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZoomAnimatorListener extends AnimatorListenerAdapter {
	final ZoomImageView zoomImageView;

	ZoomAnimatorListener(ZoomImageView zoomImageView) {
		this.zoomImageView = zoomImageView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		this.zoomImageView.resetting = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.zoomImageView.resetting = false;
	}

}
