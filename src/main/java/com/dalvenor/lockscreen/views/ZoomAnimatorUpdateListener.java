/*
 * Moves ZoomImageView's scale to each animated target by applying the ratio of target to current
 * scale through scaleBy.
 */
package com.dalvenor.lockscreen.views;

import android.animation.ValueAnimator;

class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ZoomImageView zoomImageView;

	ZoomAnimatorUpdateListener(ZoomImageView zoomImageView) {
		this.zoomImageView = zoomImageView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// For example, a current scale of 2.0 and an animated value of 1.5 give a delta of 0.75.
		float deltaScale = ((Float) animation.getAnimatedValue())
				/ this.zoomImageView.scale;
		this.zoomImageView.scaleBy(deltaScale);
	}

}
