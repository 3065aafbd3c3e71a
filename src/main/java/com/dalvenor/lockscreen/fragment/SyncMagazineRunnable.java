/*
 * Starts a magazine image sync through ScreenManager. Completion comes back through
 * SyncMagazineCallback and then SyncCompleteRunnable on the fragment's handler.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.utils.ScreenManager;

class SyncMagazineRunnable implements Runnable {
	final MyLockScreenFragment fragment;
	
	SyncMagazineRunnable(MyLockScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ScreenManager.getInstance(fragment.getActivity()).loadMagazineImages(new SyncMagazineCallback(this));
	}
}
