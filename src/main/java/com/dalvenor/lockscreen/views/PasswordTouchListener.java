package com.dalvenor.lockscreen.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the PIN pad that no key takes stay on the pad, so they do not reach the password
 * panel behind it (a tap there puts the lock screen back).
 */
class PasswordTouchListener implements View.OnTouchListener {
	final LockScreenView target;

	PasswordTouchListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
