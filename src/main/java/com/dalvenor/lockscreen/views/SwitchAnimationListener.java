package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The share bar is taken off the screen once it has slid down.
 */
class SwitchAnimationListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	SwitchAnimationListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.shareBar.setVisibility(View.GONE);
	}
}
