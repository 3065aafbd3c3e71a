/*
 * Returns absolute paths to storage directories that sit under one app root. Each named
 * subdirectory is created on first request, so a caller gets a path that normally exists already.
 * The image directory path also carries a trailing separator.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的存储目录
 */
public class AppConstants {

	private AppConstants() {
	}

	/** 应用根目录：SD卡挂载时在外部存储，否则在应用私有目录 */
	private static String getAppDir(Context context) {
		File root;
		// The storage state is checked again on every call. A path taken while external storage
		// was mounted can therefore differ from one taken later when it is not.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		} else {
			root = context.getFilesDir();
		}
		return root.getAbsolutePath();
	}

	private static String getDir(Context context, String name) {
		// All three public getters go through here with different subdirectory names, so they
		// always share the same root.
		File dir = new File(getAppDir(context), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 杂志图片下载目录，以分隔符结尾：SDK 把文件名直接接在这个路径后面 */
	public static String getImageDir(Context context) {
		return getDir(context, "images") + File.separator;
	}

	/** 图片加载缓存目录 */
	public static String getImageLoaderCacheDir(Context context) {
		return getDir(context, "cache");
	}

	/** 相机拍摄的用户图片目录 */
	public static String getUserImageDir(Context context) {
		return getDir(context, "user");
	}
}
