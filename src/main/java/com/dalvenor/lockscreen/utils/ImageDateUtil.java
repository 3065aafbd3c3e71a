package com.dalvenor.lockscreen.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the time of the last picture download (pref last_down_img_time).
 */
public class ImageDateUtil {

	/**
	 * "03-01 14:05", or an empty text when nothing was downloaded yet.
	 */
	public static String getDownloadDateText(Context context) {
		long time = PrefsHelper.getInstance(context).getLong("last_down_img_time", 0L);
		if (time <= 0) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}
}
