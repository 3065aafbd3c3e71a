/*
 * Turns screen-off and screen-on broadcasts into calls on LockService, and keeps static flags for
 * the screen state.
 */
package com.dalvenor.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvenor.lockscreen.utils.LogUtils;

/**
 * 亮屏/灭屏广播，由LockService注册
 */
public class LockReceiver extends BroadcastReceiver {

	/** 锁屏服务是否在监听屏幕状态 */
	public static boolean isActive = false;
	/** 屏幕是否亮着 */
	public static boolean isScreenOn = true;

	/**
	 * The receiver calls back into this service and has a package-private constructor, so it is
	 * created and registered by LockService.
	 */
	final LockService lockService;

	LockReceiver(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.d("1action::" + intent.getAction());
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			// The flag is set before the service is told, so code run from onScreenOff already
			// sees the screen as off.
			isScreenOn = false;
			lockService.onScreenOff();
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			isScreenOn = true;
			lockService.onScreenOn();
		}
	}
}
