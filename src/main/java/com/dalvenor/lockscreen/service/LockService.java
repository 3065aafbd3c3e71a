/*
 * Keeps a LockScreenView as a full-screen overlay window. LockReceiver calls onScreenOff, which
 * adds the view through startLockActivity, and startLockActivity(false, ...) removes it.
 * updateReceiver forwards clock, battery, style, refresh and download broadcasts to the view or to
 * DownloadService. onStartCommand routes service_type commands from other components, such as
 * MediaService's play state, to the same view. isLocked, isShowing and inCall are static so other
 * classes can read the state, and isShowing ensures the view is added or removed only once per
 * show.
 */
package com.dalvenor.lockscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.LockScreenView;
import com.dalvenor.lockscreen.views.LockScreenView4;

/**
 * 锁屏服务：灭屏时把锁屏界面作为窗口盖在屏幕上，解锁时移除。
 * service_type 1:立即锁屏 3:通知栏变化 4:音乐状态(MediaService) 6:电量变化
 * 服务开启时(ACTION_DOWN_IMAGE_START)按设置自动下载杂志图片
 */
public class LockService extends Service {

	/** 是否处于锁屏状态 */
	public static boolean isLocked = false;
	/** 锁屏界面是否显示在屏幕上 */
	public static boolean isShowing = false;
	/** 是否在通话中 */
	public static boolean inCall = false;

	/**
	 * Created once in onCreate and reused for every lock, so the window always shows this one
	 * instance.
	 */
	LockScreenView lockView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private LockReceiver lockReceiver;
	private CallStateListener callStateListener;
	/**
	 * Created while the service is constructed on the main thread, so posted tasks run there.
	 */
	private Handler handler = new Handler();

	/** 时钟、电量、锁屏样式、刷新锁屏和开始下载的广播 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The tick arrives every minute; the time change case covers manual clock changes.
			if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
				lockView.updateClock();
			} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int scale = intent.getIntExtra("scale", 100);
				// Level is turned into a percentage of scale: level 45 with scale 50 gives 90.
				// Missing extras default to level 0, scale 100 and status 1.
				lockView.updateBatteryState(intent.getIntExtra("level", 0) * 100 / scale,
						intent.getIntExtra("status", 1));
			} else if ("com.dalvenor.lockscreen.ACTION_LOCK_STYLE_CHANGE".equals(action)) {
				lockView.onLockStyleRefresh();
			} else if ("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW".equals(action)) {
				// Posted rather than run directly, so the refresh happens after this receiver
				// returns.
				handler.post(new LockRefreshTask(LockService.this));
			} else if ("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START".equals(action)) {
				startAutoDownload();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_SYSTEM_ERROR to sit above other windows.
		layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		// Lays the view out over the whole screen, including the status bar area, hides the status
		// bar and lets the window show over the keyguard.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		// A translucent format lets transparent parts of the lock view show what is behind them.
		layoutParams.format = PixelFormat.TRANSLUCENT;

		lockView = LockScreenView4.create(this);

		lockReceiver = new LockReceiver(this);
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		// Screen on and off broadcasts reach only receivers registered at runtime, which is why
		// this happens here and not in the manifest.
		registerReceiver(lockReceiver, screenFilter);
		// Set only after registration, so the flag reflects a listener that is really active.
		LockReceiver.isActive = true;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction("com.dalvenor.lockscreen.ACTION_LOCK_STYLE_CHANGE");
		filter.addAction("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW");
		filter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START");
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state right away.
		registerReceiver(updateReceiver, filter);
		// 启动服务的界面在服务创建前发出的开始下载广播收不到，服务开启时在此开始
		startAutoDownload();

		// 来电时取消锁屏
		callStateListener = new CallStateListener(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call state changes go to CallStateListener, which holds a reference to this service.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		LogUtils.d("锁屏服务启动");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, becomes type 0 and changes nothing.
		int serviceType = intent == null ? 0 : intent.getIntExtra("service_type", 0);
		// Any exception thrown while routing a command is caught and printed, so one bad command
		// does not stop the service.
		try {
			switch (serviceType) {
				case 1: // 立即锁屏
					// The view is shown before onScreenOn, so it is already attached when told the
					// screen is on.
					startLockActivity(true, null);
					lockView.onScreenOn();
					break;
				case 3: // 通知栏变化
					lockView.onNotificationPosted(intent.getIntExtra("type", 0),
							(StatusBarNotification) intent.getParcelableExtra("StatusBarNotification"));
					break;
				case 4: // 音乐播放状态
					lockView.onMusicState(intent.getIntExtra("state", 0), intent.getStringExtra("title"),
							intent.getStringExtra("path"));
					break;
				case 6: // 电量变化
					lockView.updateBatteryState(intent.getIntExtra("percent", 0), intent.getIntExtra("status", 1));
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sticky, so the system recreates the service after killing it; onCreate then registers
		// everything again.
		return START_STICKY;
	}

	/** 按自动下载设置(setting_img_down_auto，仅Wi-Fi时setting_down_image_auto_wifi)开始下载杂志图片 */
	private void startAutoDownload() {
		PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
		// Auto download is on by default and needs a network connection; with the Wi-Fi
		// preference, also on by default, a mobile connection alone is not enough.
		if (!prefsHelper.getBoolean("setting_img_down_auto", true) || !NetworkUtils.isNetworkConnected(this)) {
			return;
		}
		if (prefsHelper.getBoolean("setting_down_image_auto_wifi", true) && !NetworkUtils.isWifiConnected(this)) {
			return;
		}
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("down_status", 1);
		// Status 1 asks DownloadService to start, and that service ignores the request while a run
		// is active.
		startService(intent);
	}

	/** 灭屏：锁屏，并在锁屏上没有暂停换图(image_change_auto)时切换到下一张图片 */
	void onScreenOff() {
		// The screen is not locked during a call, so turning the screen off mid-call leaves the
		// phone usable.
		if (inCall) {
			return;
		}
		startLockActivity(true, null);
		if (PrefsHelper.getInstance(this).getBoolean("image_change_auto", true)) {
			// Moves to the next picture on each lock unless image_change_auto is turned off.
			lockView.nextPage();
		}
	}

	/** 亮屏 */
	void onScreenOn() {
		// Screen-on is passed to the view only while it is attached.
		if (isShowing) {
			lockView.onScreenOn();
		}
	}

	/**
	 * lock为true时把锁屏界面显示出来；为false时移除锁屏界面，intent不为空则随后启动它
	 */
	public void startLockActivity(boolean lock, Intent intent) {
		if (lock) {
			// The isShowing guard keeps the view from being added twice; a repeated lock only sets
			// isLocked, and the view is reset only when it is newly added.
			if (!isShowing) {
				windowManager.addView(lockView, layoutParams);
				isShowing = true;
				lockView.resetLockScreen();
			}
			isLocked = true;
		} else {
			if (isShowing) {
				windowManager.removeView(lockView);
				isShowing = false;
			}
			isLocked = false;
			// The intent is started after the view is removed, so the opened activity is not
			// hidden under the overlay.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE stops the call listener before the receivers are unregistered and the view
		// is removed.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(lockReceiver);
		unregisterReceiver(updateReceiver);
		LockReceiver.isActive = false;
		// Removes the overlay if it is still showing, so release runs only after the view is out
		// of the window.
		startLockActivity(false, null);
		lockView.release();
	}
}
