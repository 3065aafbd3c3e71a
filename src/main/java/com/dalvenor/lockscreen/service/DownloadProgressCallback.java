/*
 * Receives image download callbacks for DownloadService, turns them into broadcasts and writes the
 * shared counters on the service. A start callback (state 1) sets downloading and maxCount. Each
 * per-image callback of type 3 adds one to downCount. The end callback (state 3) prunes old
 * magazine data, broadcasts stop, may ask the lock view to refresh, calls checkDownloadState and
 * shows a toast. Every broadcast's action is also stored in service.progressAction.
 */
package com.dalvenor.lockscreen.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.listener.DownImgsCallBack;

/**
 * 下载进度回调
 */
class DownloadProgressCallback implements DownImgsCallBack {

	final DownloadService service;

	DownloadProgressCallback(DownloadService service) {
		this.service = service;
	}

	/**
	 * 单张图片的下载回调
	 */
	@Override
	public void imageStatus(int callBackType, String fileName, int downCount) {
		// Only type 3 is counted, so downCount grows by one per type-3 callback, whatever the
		// downCount argument says; other types do nothing.
		if (callBackType == 3) {
			service.downCount++;
			// 发送进度更新广播
			service.progressAction = "com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS";
			Intent i = new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS");
			i.putExtra("maxCount", service.maxCount);
			i.putExtra("value", service.downCount);

			service.sendBroadcast(i);

		}
	}

	@Override
	public void callBack(int downImgState, int downCount) {
		try {
			if (downImgState == 1) {// 开始下载
				LogUtils.d("开始下载");
				service.downloading = true;
				// The start broadcast sends the service's current downCount, which this method
				// leaves unchanged.
				service.maxCount = downCount;
				// 发送进度更新广播
				service.progressAction = "com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START";
				Intent i = new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START");
				i.putExtra("maxCount", service.maxCount);
				i.putExtra("value", service.downCount);
				service.sendBroadcast(i);
			} else if (downImgState == 3) {// 下载结束

				ScreenManager.getInstance(service.context).deleteOldMagazineData();
				// 发送下载结束广播
				service.progressAction = "com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP";
				service.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP"));

				// When advertNotRefreshed is set, the lock-view refresh broadcast is skipped; the
				// stop broadcast above is sent in both cases.
				if (!service.advertNotRefreshed) {
					service.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));// 更新锁屏界面
				} else {
					LogUtils.i("**************广告没有刷新数据***************");
				}

				service.checkDownloadState();

				// Example: with maxCount 10, ten type-3 callbacks show "下载完成", and stopping after
				// 7 shows "下载取消". The SDK calls back on its download thread: the toast goes to the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (service.downCount == service.maxCount) {
							ToastUtils.showShort(service.context, "下载完成");
						} else {
							ToastUtils.showShort(service.context, "下载取消");
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the service still gets checkDownloadState, the same call the normal
			// end path makes.
			service.checkDownloadState();
		}
	}
}
