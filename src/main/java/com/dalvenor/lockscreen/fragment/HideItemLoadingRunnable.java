/*
 * Sets SubscribeCenterItemFragment's loadingView to GONE when run, reading the field at run time
 * rather than at construction.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;

class HideItemLoadingRunnable implements Runnable {
	final SubscribeCenterItemFragment fragment;

	HideItemLoadingRunnable(SubscribeCenterItemFragment itemFragment) {
		fragment = itemFragment;
	}

	@Override
	public void run() {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
