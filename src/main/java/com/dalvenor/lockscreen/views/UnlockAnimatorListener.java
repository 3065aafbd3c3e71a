/*
 * Clears UnlockView's isDragging flag when the attached animation ends; a cancelled animator also
 * reaches onAnimationEnd, so the flag is cleared then as well.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class UnlockAnimatorListener extends AnimatorListenerAdapter {

	final UnlockView unlockView;

	UnlockAnimatorListener(UnlockView unlockView) {
		this.unlockView = unlockView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.unlockView.isDragging = false;
		super.onAnimationEnd(animation);
	}
}
