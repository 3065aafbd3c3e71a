package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The notification panel is open: its clock is brought up to date.
 */
class SwitchInfoListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	SwitchInfoListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.updateClock();
	}
}
