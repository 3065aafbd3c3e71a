/*
 * Sends verbose, debug and info messages under one tag, each only while the static debug flag is
 * true. debug and log are aliases for d and i.
 */
package com.dalvenor.lockscreen.utils;

import android.util.Log;

/**
 * 日志工具类，所有日志使用同一个TAG
 */
public class LogUtils {

	/** 设置是否输出日志 */
	public static boolean debug = true;
	private static final String TAG = "lockscreen";

	private LogUtils() {
	}

	public static void v(String msg) {
		if (debug) Log.v(TAG, msg);
	}

	public static void d(String msg) {
		if (debug) Log.d(TAG, msg);
	}

	public static void i(String msg) {
		if (debug) Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		d(msg);
	}

	public static void log(String msg) {
		i(msg);
	}
}
