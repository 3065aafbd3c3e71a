/*
 * Touches on its view are handed to LockNumberViewImpl.handleTouch, and that method's return value
 * is passed back as whether the touch was consumed.
 */
package com.dalvenor.lockscreen.views;

import android.view.MotionEvent;
import android.view.View;

class Number8TouchListener implements View.OnTouchListener {
	final LockNumberViewImpl target;

	Number8TouchListener(LockNumberViewImpl self) {
		target = self;
	}

	@Override
	public boolean onTouch(View v, MotionEvent m) {
		return this.target.handleTouch(v, m);
	}
}
