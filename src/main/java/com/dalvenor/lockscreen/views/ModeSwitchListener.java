package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The panels are back at rest: the dimming layer, faded out, is taken away.
 */
class ModeSwitchListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	ModeSwitchListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.target.dimOverlay.setVisibility(View.GONE);
	}
}
