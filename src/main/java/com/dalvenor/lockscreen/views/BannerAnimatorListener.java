package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The share bar is shown as it starts sliding up.
 */
class BannerAnimatorListener extends AnimatorListenerAdapter {
	final LockScreenView target;

	BannerAnimatorListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		this.target.shareBar.setVisibility(View.VISIBLE);
	}
}
