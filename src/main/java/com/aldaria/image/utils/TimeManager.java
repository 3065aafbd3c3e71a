/*
 * Static helpers that format the current time, yesterday or a given epoch time with fixed patterns
 * in the default time zone, plus a daily timer.
 */
package com.aldaria.image.utils;

import com.aldaria.image.engine.MyTimerTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class TimeManager {
	public static String dateTimeLongToString(long timeLong) {
		// Zero or negative input returns a fixed epoch string instead of formatting.
		if (timeLong > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
					Locale.getDefault());
			return sdf.format(new Date(timeLong));
		} else {
			return "1970年01月01日 00:00:00";
		}
	}

	public static String timestamptodate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String timestamptomonth() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String timestamptoyear() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String timestamptoday() {
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static String Yesterdaytodate() {
		// Subtracts a fixed 24 hours in milliseconds from now before formatting.
		long timestamp = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(timestamp);
		return formatter.format(curDate);
	}

	public static String timestamptodates() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	public static void myTimer(MyTimerTask timerTask) {
		// The first run is set to 01:00:00 today and then repeats every 24 hours. If that time has
		// passed, Timer runs the first execution at once.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				1, 0, 0);
		Timer t = new Timer();
		t.schedule(new ScheduleTimerTask(timerTask),
				calendar.getTime(), 24 * 60 * 60 * 1000);
	}

}
