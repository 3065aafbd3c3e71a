/*
 * Drives magazine image downloads from start commands that carry down_status. Status 1 starts a
 * download through ScreenManager, syncing the magazine list through MagazineSyncCallback first
 * when nothing is queued. Status 2 stops downloading and ends the service, and status 3
 * rebroadcasts the current progress. The callbacks share downloading, downCount and maxCount with
 * this class, and checkDownloadState clears the flag and stops the service.
 */
package com.dalvenor.lockscreen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;

/**
 * 杂志图片下载服务。down_status 1:开始下载（没有待下载的图片时先同步杂志列表） 2:停止下载 3:重发当前下载进度
 */
public class DownloadService extends Service {

	Context context;
	/** 已下载数量和本次下载总数 */
	int downCount;
	int maxCount;
	boolean downloading;
	/** 广告数据没有刷新时，下载结束后不刷新锁屏界面 */
	boolean advertNotRefreshed;
	/** 最近一次发送的进度广播 */
	String progressAction;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent becomes status 0 and falls into default.
		int downStatus = intent == null ? 0 : intent.getIntExtra("down_status", 0);
		LogUtils.d("down_status：" + downStatus);
		switch (downStatus) {
			case 1:
				// 调用方多已同步过杂志列表，有待下载的图片时直接下载，不再同步
				if (downloading) {
					break;
				}
				if (ScreenManager.getInstance(context).getDownImagesCount() > 0) {
					startDownloadTask();
				} else {
					ScreenManager.getInstance(context).loadMagazineImages(new MagazineSyncCallback(this));
				}
				break;
			case 2:
				ScreenManager.getInstance(context).stopDownImages();
				checkDownloadState();
				break;
			case 3:
				// 界面重新打开时重发下载进度
				if (downloading && progressAction != null) {
					Intent i = new Intent(progressAction);
					i.putExtra("maxCount", maxCount);
					i.putExtra("value", downCount);
					sendBroadcast(i);
				}
				break;
			default:
				break;
		}
		// Not restarted after being killed; the next explicit start decides what happens.
		return START_NOT_STICKY;
	}

	/** 开始下载图片 */
	void startDownloadTask() {
		downloading = true;
		// Counters are reset before each run, so a status 3 rebroadcast made before any progress
		// reports 0 of 0.
		downCount = 0;
		maxCount = 0;
		ScreenManager.getInstance(context).startDownImages(new DownloadProgressCallback(this));
	}

	/** 下载结束或没有可下载的图片 */
	void checkDownloadState() {
		downloading = false;
		stopSelf();
	}
}
