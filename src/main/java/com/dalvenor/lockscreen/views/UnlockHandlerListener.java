package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the swipe-up: without a password the lock screen is left at once (the pictures have
 * already faded); with one, the password panel stays up.
 */
class UnlockHandlerListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	UnlockHandlerListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.exitWithAnimation(false);
	}
}
