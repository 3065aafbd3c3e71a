/*
 * Notification listener service that keeps a snapshot of the active status-bar notifications in
 * static fields and forwards changes to LockService while the screen is locked. Each post, each
 * removal and one init message from onCreate (through MonitorHandler) go through
 * reportNotification. That method stores getActiveNotifications() in slot 0 of
 * notificationHistory, updates activeCount and, when locked, starts LockService with service_type
 * 3. A CommandReceiver, registered in onCreate and unregistered in onDestroy, cancels the last
 * notification, all of them, or one package's notification, reading that same snapshot.
 */
package com.dalvenor.lockscreen.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NotificationMonitor extends NotificationListenerService {

	/**
	 * Prefix of the form "[NotificationMonitor] " that log() puts before every message.
	 */
	private static final String logTag = String.format("[%s] ", NotificationMonitor.class.getSimpleName());
	private static final int MSG_INIT = 0;
	private CommandReceiver cmdReceiver = new CommandReceiver();
	public final static String NLS_CONTROL_ACTION = "com.seven.notificationlistenerdemo.NLSCONTROL";
	/** Signature-level, declared and held in the manifest: only this app's own broadcasts reach the receiver. */
	private final static String NLS_CONTROL_PERMISSION = "com.dalvenor.lockscreen.permission.NLS_CONTROL";
	private Handler handler = new MonitorHandler(this);
	public static StatusBarNotification lastPostedNotification;
	public static StatusBarNotification lastRemovedNotification;
	/**
	 * Used as a one-slot holder: only index 0 is ever written or read, holding the latest
	 * active-notification array, and the list stays empty until the first successful report.
	 */
	public static List<StatusBarNotification []> notificationHistory = new ArrayList<StatusBarNotification []>();
	/**
	 * Length of the snapshot in slot 0; the post and removal logs print it after
	 * reportNotification has updated it.
	 */
	public static int activeCount = 0;
	/**
	 * Set in the field initializer to the service itself, used as the Context for PrefsHelper.
	 */
	private Context appContext = this;

	@Override
	public void onCreate() {
		super.onCreate();
		
		log( "onCreate...");
		IntentFilter filter = new IntentFilter();
		filter.addAction(NLS_CONTROL_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(cmdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Below API 33 the receiver is exported, so a sender must hold the app's own permission.
			registerReceiver(cmdReceiver, filter, NLS_CONTROL_PERMISSION, null);
		}
		
		// 获取消息通知队列数量
		handler.sendMessage(handler.obtainMessage(MSG_INIT));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate, so the receiver does not stay registered after
		// the service is destroyed.
		unregisterReceiver(cmdReceiver);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}
	
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Reporting first means the log lines below print the activeCount just computed from the
		// new snapshot.
		reportNotification(1,sbn);
		
		log( "onNotificationPosted..." + sbn.getPackageName());
		log( "have "+activeCount+" active notifications");
		lastPostedNotification = sbn;
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		
		reportNotification(2,sbn);
		
		log( "onNotificationRemoved..." + sbn.getPackageName());
		log( "have "+activeCount+" active notifications");
		lastRemovedNotification = sbn;
	}
	
	/**
	 * Shared by post (type 1), removal (type 2) and the init message (type 0). It records a
	 * snapshot only when setting_open_service (default true) and setting_notification_alert
	 * (default false) are both true, so with unset preferences nothing is stored.
	 */
	final void reportNotification(int type,StatusBarNotification newestSbn){
		
		//有通知则向发送消息队列添加一条消息
		if (PrefsHelper.getInstance(appContext).getBoolean("setting_open_service", true) //开关
			&& PrefsHelper.getInstance(appContext).getBoolean("setting_notification_alert", false)) {	//消息通知设置为开启
		
			try{
				StatusBarNotification[] sbns = getActiveNotifications();
				// Creates slot 0 on first use so that set(0, …) below does not throw on the empty
				// list.
				if(notificationHistory.size()==0){
					notificationHistory.add(null);
				}
				notificationHistory.set(0, sbns);
				activeCount=sbns.length;
				if (LockReceiver.isActive&&LockService.isLocked) {	//屏幕锁屏了
					Intent it = new Intent(this, LockService.class);
					it.putExtra("service_type", 3);	//服务类型
					it.putExtra("type", type);	//更新动作: 1:新状态栏通知 2:状态栏通知取消
					// Null for the type-0 report that comes from MonitorHandler.
					it.putExtra("StatusBarNotification", newestSbn);	//通知
					startService(it);
				}
			}catch(Exception e){
				// If getActiveNotifications or startService throws, the error is only logged, and
				// slot 0 keeps the value it held when the failure occurred.
				log( "reportNotification failed: " + e);
			}
		}else{
			LogUtils.d("// 关闭了锁屏 or 关闭了消息通知设置");
		}
	}
	
	public static StatusBarNotification[] getCurrentNotifications() {
		StatusBarNotification[]sbns = null;
		// Returns null before any report has filled slot 0.
		if(notificationHistory.size()==0){
			log( "mCurrentNotifications size is ZERO!!");
		}else{
			sbns = notificationHistory.get(0);
		}
		return sbns;
	}
	
	private static void log(Object object){
		LogUtils.v(logTag+object);
	}
	
	class CommandReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.d("2action::"+intent.getAction());
			if (intent == null||intent.getAction() == null) {
				return;
			}
			if (intent.getAction().equals(NLS_CONTROL_ACTION)) {
				final String command = intent.getStringExtra("command");
				if (TextUtils.equals(command, "cancel_last")) {
					
					if (notificationHistory != null
							&& activeCount >= 1) {
						// Picks the last element of the snapshot, using activeCount as its length.
						StatusBarNotification sbn = getCurrentNotifications()[activeCount - 1];
						cancelNotification(sbn.getPackageName(),sbn.getTag(),sbn.getId());
					}
				} else if (TextUtils.equals(command, "cancel_all")) {
					cancelAllNotifications();
				} else if (TextUtils.equals(command, "cancel_one")) {

					StatusBarNotification sbns[] = getCurrentNotifications();
					if (sbns == null || sbns.length <= 0) {
						return;
					}
					for (int i = 0; i < sbns.length; i++) {
						StatusBarNotification sbn = sbns[i];
						// Cancels only the first notification whose package equals the packageName
						// extra, then stops.
						if (sbn.getPackageName().equals(intent.getStringExtra("packageName"))) {
							cancelNotification(sbn.getPackageName(),sbn.getTag(),sbn.getId());
							break;
						}
					}
				}
			} 
		}
	}
	
	public static boolean isNotificationListenerEnabled(Context context) {
		boolean enabled = false;

		// Below KitKat the method returns false without reading the setting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String packageName = context.getPackageName();
			// The secure setting is a colon-separated list of flattened component names, and any
			// entry whose package is this app's package counts, whatever its class.
			final String flat = Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");
			if (!TextUtils.isEmpty(flat)) {
				final String[] names = flat.split(":");
				for (int i = 0; i < names.length; i++) {
					final ComponentName cn = ComponentName.unflattenFromString(names[i]);
					if (cn != null) {
						if (TextUtils.equals(packageName, cn.getPackageName())) {
							enabled = true;
							return enabled;
						}
					}
				}
			}
		}

		return enabled;
	}
}
