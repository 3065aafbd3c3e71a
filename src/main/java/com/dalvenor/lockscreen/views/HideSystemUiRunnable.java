/*
 * Runnable that applies a fixed system UI visibility value to the lock screen view.
 */
package com.dalvenor.lockscreen.views;

class HideSystemUiRunnable implements Runnable {
	final LockScreenView target;

	HideSystemUiRunnable(LockScreenView self) {
		target = self;
	}

	@Override
	public void run() {
		this.target.setSystemUiVisibility(5894);
	}
}
