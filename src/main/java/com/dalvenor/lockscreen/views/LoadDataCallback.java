package com.dalvenor.lockscreen.views;

import com.aldaria.image.listener.SyncMgzListCallBack;

/**
 * Result of loadDailyList: once the advert pictures are synced, the issue list is rebuilt and the
 * pages reloaded so that they show up.
 */
class LoadDataCallback implements SyncMgzListCallBack {
	final LockScreenView target;

	LoadDataCallback(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void callBack(boolean sync) {
		if (sync) {
			this.target.refreshPages(true);
		}
	}
}
