/*
 * Sets SubscribeCenterFragment's loadingView to GONE when run, reading the field at run time.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final SubscribeCenterFragment fragment;

	HideLoadingRunnable(SubscribeCenterFragment centerFragment) {
		fragment = centerFragment;
	}

	@Override
	public void run() {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
