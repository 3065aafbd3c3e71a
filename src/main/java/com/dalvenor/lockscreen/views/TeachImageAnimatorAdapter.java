/*
 * When its animation starts, loads the teaching drawable into the intro image and makes it visible
 * at zero alpha. The image then takes layout space but draws nothing until its alpha is raised.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvenor.lockscreen.R;

class TeachImageAnimatorAdapter extends AnimatorListenerAdapter {
	final LockScreenView target;

	TeachImageAnimatorAdapter(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		this.target.introImage.setImageResource(R.drawable.screen_teach);
		this.target.introImage.setAlpha(0f);
		this.target.introImage.setVisibility(View.VISIBLE);
	}
}
