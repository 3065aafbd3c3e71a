/*
 * Mirrors web page loading progress into the lock screen's progress bar. The bar is hidden once
 * progress reaches 100 and shown for any lower value.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	final LockScreenView target;

	ProgressWebChromeClient(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		this.target.webProgress.setProgress(newProgress);
		if (newProgress == 100)
			this.target.webProgress.setVisibility(View.GONE);
		else
			this.target.webProgress.setVisibility(View.VISIBLE);
	}
}
