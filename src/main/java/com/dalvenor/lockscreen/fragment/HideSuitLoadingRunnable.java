/*
 * Posted by hideLoading with a 300 ms delay, it sets the suit fragment's loadingView to GONE.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;

class HideSuitLoadingRunnable implements Runnable {
	final SubscribeCenterSuitFragment fragment;

	HideSuitLoadingRunnable(SubscribeCenterSuitFragment suitFragment) {
		fragment = suitFragment;
	}

	@Override
	public void run() {
		fragment.loadingView.setVisibility(View.GONE);
	}
}
