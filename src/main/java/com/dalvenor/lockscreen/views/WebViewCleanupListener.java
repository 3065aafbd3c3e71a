/*
 * When its animation ends, pauses and destroys the lock screen's WebView and clears the reference,
 * so the null check skips a second destroy. It marks the web page closed even when no WebView
 * existed.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;

class WebViewCleanupListener implements Animator.AnimatorListener {
	final LockScreenView target;

	WebViewCleanupListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.target.webView != null) {
			this.target.webView.onPause();
			this.target.webView.destroy();
			this.target.webView = null;
		}
		this.target.webOpen = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
