/*
 * Reacts to the magazine list sync of MenuGalleryActivity: the spinner is hidden either way,
 * success starts DownloadService and failure shows the no-network toast.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.view.View;

import com.dalvenor.lockscreen.service.DownloadService;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.listener.SyncMgzListCallBack;

/**
 * 杂志列表同步完成后开始下载图片；进度由 DownloadService 的广播送达
 */
class DownloadListener implements SyncMgzListCallBack {
	final MenuGalleryActivity activity;

	DownloadListener(MenuGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(final boolean sync) {
		// runOnUiThread moves the view and toast work onto the UI thread, whatever thread called
		// back.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 隐藏旋转菊花
				activity.downloadProgress.setVisibility(View.GONE);
				if (sync) {
					Intent intent = new Intent(activity, DownloadService.class);
					intent.putExtra("down_status", 1);
					activity.startService(intent);
				} else {
					ToastUtils.showShort(activity, activity.getString(R.string.no_net_err));
				}
			}
		});
	}
}
