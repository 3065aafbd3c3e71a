/*
 * Maps animation progress t to 1 + (t - 1)^5, which rises quickly and then settles slowly onto 1.
 */
package com.dalvenor.lockscreen.views;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
	public EaseOutQuintInterpolator() {
	}

	public float getInterpolation(final float t) {
		final float s = t - 1;
		// At t = 0 this gives 0, at t = 1 it gives 1, and at t = 0.5 it gives 1 - 0.03125 =
		// 0.96875.
		return s * (s * s * s * s) + 1;
	}
}
