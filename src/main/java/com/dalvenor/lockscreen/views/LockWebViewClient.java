package com.dalvenor.lockscreen.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the lock screen's web panel, and makes the reload button usable again once a
 * page has loaded.
 */
class LockWebViewClient extends WebViewClient {
	final LockScreenView target;

	LockWebViewClient(LockScreenView self) {
		this.target = self;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.target.webRefreshButton.setClickable(true);
	}
}
