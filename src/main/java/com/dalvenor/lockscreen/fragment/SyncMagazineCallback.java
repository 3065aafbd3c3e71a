/*
 * Receives ScreenManager's magazine-sync result and posts it, wrapped in SyncCompleteRunnable, to
 * the fragment's handler, so completion is handled there rather than on the calling thread.
 */
package com.dalvenor.lockscreen.fragment;

import com.aldaria.image.listener.SyncMgzListCallBack;

class SyncMagazineCallback implements SyncMgzListCallBack {
	final SyncMagazineRunnable task;
	
	SyncMagazineCallback(SyncMagazineRunnable task) {
		this.task = task;
	}

	@Override
	public void callBack(boolean success) {
		task.fragment.handler.post(new SyncCompleteRunnable(this, success));
	}
}
