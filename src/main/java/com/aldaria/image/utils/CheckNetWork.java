/*
 * Both checks go through getActiveNetworkInfo, which gives null when there is no
 * ConnectivityManager or no active network; null counts as not connected, so neither method throws
 * for those cases.
 */
package com.aldaria.image.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class CheckNetWork {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean checkNetWork(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接是否是wifi
	 */
	public static boolean checkWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Mobile, ethernet or any other non-Wi-Fi connection gives false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
