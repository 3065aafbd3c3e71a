/*
 * Schedules a one-shot RTC_WAKEUP alarm that broadcasts Settings.ACTION_REFRESH_LOCK_DATA. A
 * single lazily created instance keeps the first Context it is given and uses it for every later
 * call.
 */
package com.aldaria.image.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldaria.image.Settings;

public class AlarmTimeManager {
    private Context context;
    private static AlarmTimeManager alarmTimeManager;
    private AlarmTimeManager(Context context) {
          this.context=context;
    }
    public static AlarmTimeManager getInstence(Context context) {
        if (alarmTimeManager == null) {
            alarmTimeManager = new AlarmTimeManager(context);
        }
        return alarmTimeManager;
    }
    /**
     * 设置定时发送刷新锁屏数据广播的闹钟
     */
    public void setAlarm(long timer) {
        String action = Settings.ACTION_REFRESH_LOCK_DATA;
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            // The request code is the timer cast to int, so alarms for different times get
            // separate PendingIntents. FLAG_CANCEL_CURRENT replaces a pending one with the same
            // time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)timer, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The timer is in seconds: two seconds are added, then the value is turned into
            // milliseconds, so 1000 becomes 1002000 ms.
            timer = timer + 2;
            alarmManager.set(AlarmManager.RTC_WAKEUP, timer * 1000, pendingIntent);
            HaokanLog.d("闹铃时间："+(timer * 1000));
        }
    }

}
