/*
 * Handles the end of a magazine-list sync for DownloadService. A successful sync broadcasts a
 * request to save the fetch time. Then, success or not, if no download is running, it starts the
 * download task when ScreenManager reports images to fetch, and otherwise calls
 * checkDownloadState.
 */
package com.dalvenor.lockscreen.service;

import android.content.Intent;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.listener.SyncMgzListCallBack;

/**
 * 杂志列表同步的回调
 */
class MagazineSyncCallback implements SyncMgzListCallBack {

	final DownloadService service;

	MagazineSyncCallback(DownloadService service) {
		this.service = service;
	}

	/**
	 * success true:获取成功 false：获取失败
	 */
	@Override
	public void callBack(boolean success) {
		if (success) {
			service.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SAVE_LAST_GET_MAGAZINE_DATE"));// 保存最后一次获取数据的时间
		}

		try {
			if (ScreenManager.getInstance(service.context) == null) {
				return;
			}
			// 如果没有正在下载
			if (!service.downloading) {
				int downCount = ScreenManager.getInstance(service.context).getDownImagesCount();
				LogUtils.d("可下载图片：" + downCount);

				if (downCount > 0) {// 有可下载的图片
					service.startDownloadTask();
					// Returning here skips checkDownloadState, which is reached only when the
					// count is zero or negative.
					return;
				}
				service.checkDownloadState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
