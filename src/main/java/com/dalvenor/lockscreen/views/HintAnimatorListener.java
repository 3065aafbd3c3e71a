/*
 * When its animation ends, drops the lock screen time text back in from above if it was gone. It
 * then shows or hides the link button depending on whether the current image has a click URL.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.aldaria.image.been.ScreenImg;

class HintAnimatorListener implements Animator.AnimatorListener {
	final LockScreenView target;

	HintAnimatorListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.target.lockTimeText.getVisibility() == View.GONE) {
			this.target.lockTimeText.setVisibility(View.VISIBLE);
			// Animates y from minus the text height to 0, so the text slides in from just above
			// its place. The anticipate-overshoot interpolator pulls back first and overshoots at
			// the end.
			ObjectAnimator textTravel = ObjectAnimator.ofFloat(
					this.target.lockTimeText, "y", new float[] {
					-this.target.lockTimeText.getHeight(),
					0f });

			textTravel.setInterpolator(new AnticipateOvershootInterpolator());
			textTravel.setDuration(200L);
			textTravel.start();
		}
		// Any failure reading the current image, for example an index outside currentImages, hides
		// the link button as if there were no URL.
		try {
			ScreenImg curr = (ScreenImg) this.target.currentImages
					.get(this.target.currentImageIndex);
			if (TextUtils.isEmpty(curr.getUrl_click())) {
				this.target.linkButton.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.target.linkButton.setVisibility(View.GONE);
			return;
		}

		this.target.linkButton.setVisibility(View.VISIBLE);
		ObjectAnimator travel;
		float start = this.target.adFrame.getTranslationX();

		// Once the first reveal sets showingDetail, later ends only fade the button from 0.3 to 1
		// alpha. They no longer slide it in from one button width left of the ad frame's offset.
		if (this.target.showingDetail) {
			travel = ObjectAnimator.ofFloat(this.target.linkButton, "alpha",
					new float[] { 0.3F, 1.0F });

			travel.setDuration(200L);
		} else {
			this.target.linkButton.setAlpha(1f);
			travel = ObjectAnimator
					.ofFloat(this.target.linkButton, "translationX",
							new float[] {start - this.target.linkButton.getWidth(), start });

			this.target.showingDetail = true;
			travel.setDuration(200L);
		}
		travel.start();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
