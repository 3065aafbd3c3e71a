package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The unlock fade is over: the lock screen hands over to the activity.
 */
class PagerChangeListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	PagerChangeListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.exitLockScreen();
	}
}
