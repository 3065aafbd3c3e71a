/*
 * Handler owned by NotificationMonitor: message 0, sent from its onCreate, calls
 * reportNotification(0, null) to take the first snapshot of active notifications, and other codes
 * are ignored.
 */
package com.dalvenor.lockscreen.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 通知监听服务的消息处理
 */
@SuppressLint("HandlerLeak")
class MonitorHandler extends Handler {

	final NotificationMonitor monitor;

	MonitorHandler(NotificationMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			monitor.reportNotification(0, null);
			break;
		}
	}
}
