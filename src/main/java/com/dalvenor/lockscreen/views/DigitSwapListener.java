package com.dalvenor.lockscreen.views;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Clock flip: the new digit replaces the old one halfway, when the label stands edge-on at 90°.
 */
class DigitSwapListener implements ValueAnimator.AnimatorUpdateListener {
	final LockScreenView target;
	final TextView label;
	final String value;

	DigitSwapListener(LockScreenView self, TextView label, String value) {
		this.target = self;
		this.label = label;
		this.value = value;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation.getAnimatedFraction() >= 0.5f && !this.label.getText().toString().equals(this.value)) {
			this.label.setText(this.value);
		}
	}
}
