/*
 * Sets FragmentIssueDetailBigImg's loadingLayout to GONE when run, reading the field at run time
 * rather than at construction.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;

class HidePlaceholderRunnable implements Runnable {
	final FragmentIssueDetailBigImg detailFragment;

	HidePlaceholderRunnable(FragmentIssueDetailBigImg fragment) {
		detailFragment = fragment;
	}

	@Override
	public void run() {
		detailFragment.loadingLayout.setVisibility(View.GONE);
	}
}
