/*
 * Runs one action chosen by the integer shareType extra of its launching intent, then finishes:
 * taking a photo with the system camera, sharing a ScreenImg, opening the guide or home screen,
 * opening notification-listener settings, or opening a magazine detail. handleShareType reads the
 * extra once at injection time and again on each new intent. Results come back through
 * onActivityResult, which ends by finishing the activity. onDestroy replays that handler as a
 * cancelled result, so a request still pending is cleaned up. While resumed, HomeReceiver forwards
 * battery state and home-key presses to LockService.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.service.NotificationMonitor;
import com.dalvenor.lockscreen.utils.AppConstants;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ShareHelper;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.been.ScreenImg;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**锁屏界面
 * 
 *
 */
@EActivity(R.layout.activity_lock2)
public class LockActivity2 extends Activity {

	Context context = this;

	private HomeReceiver homeReceiver = new HomeReceiver();

	private boolean receiverRegistered = false;
	
	@ViewById
	RelativeLayout rootLayout;

	/**
	 * Empty file created before the camera starts and handed to it as output; onActivityResult
	 * keeps it on success and deletes it otherwise.
	 */
	private File photoFile;
	
	private ShareHelper shareHelper;
	private static final int CAMERA_REQUEST = 2;
	private static final int NOTIFICATION_REQUEST = 3;
	/**
	 * Holds the intent last dispatched; onNewIntent replaces it before dispatching, because
	 * handleShareType reads this field rather than a parameter.
	 */
	private Intent intent;
	/**
	 * Action code of the last dispatched intent. onActivityResult and onDestroy read it to choose
	 * their follow-up, and -2 means nothing is left to do.
	 */
	private int shareType;
	ScreenImg screenImg;
	
	/**
	 * Runs before any content is set (see the subclass's onCreate), so the fullscreen and
	 * keyguard-dismiss flags are on the window from the start.
	 */
	@AfterInject
	void initWindow() {

		Window window = this.getWindow();
		
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		intent = getIntent();
		
		handleShareType();
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.intent = intent;
		handleShareType();
	}
	
	private void handleShareType() {
		
		// A missing extra yields 0, which closes the activity without doing anything.
		shareType = intent.getIntExtra("shareType", 0);
		if (shareType == 0) {
			closeActivity();
		} else if (shareType == -2) {
			// nothing to handle
		} else if (shareType == -1) {
			photoFile = new File(AppConstants.getUserImageDir(this) + "/" + System.currentTimeMillis() + ".jpg");
			boolean isCreate = false;
			try {
				// createNewFile returns false if the file already exists and throws IOException on
				// failure; either way isCreate stays false and the SD-card error branch runs.
				isCreate = photoFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (isCreate) {
				try {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(photoFile);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// The camera writes to the file URI passed as EXTRA_OUTPUT, and its result
					// arrives under CAMERA_REQUEST; any exception while starting it shows a toast
					// and closes.
					startActivityForResult(cameraIntent, CAMERA_REQUEST);
					LogUtils.log("启动相机" + photoFile);
				} catch (Exception ex) {
					ToastUtils.showLong(LockActivity2.this, "启动相机失败，请检查系统相机");
					closeActivity();
				}
			} else {
				ToastUtils.showLong(LockActivity2.this, "启动相机失败，请检查SD卡设置");
				closeActivity();
			}
		} else if ((shareType >= 1) && (shareType <= 4)) {
			// Codes 1 to 4 are share targets. The helper is created once and reused on later
			// intents, and onActivityResult forwards results to it.
			if (shareHelper == null) {
				shareHelper = new ShareHelper(this);
			}
			screenImg = (ScreenImg) intent.getSerializableExtra("ScreenImg");
			if (screenImg != null) {
				shareHelper.shareScreenImg(shareType,screenImg, null, new LockShareListener(this));
			} else {
				ToastUtils.showShort(this, "分享失败");
				closeActivity();
			}
		} else if (shareType == 5) {
			
			boolean isFirst = PrefsHelper.getInstance(context).getBoolean("isFirst", true);
			if (isFirst) {
				Intent intent2 = GuideMagazineActivity_.getIntentBuilder(context).get();
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				context.startActivity(intent2);
			} else {
				Intent intent2 = new Intent(this, HomeActivity.class);
				intent2.putExtra("page", 0);
				context.startActivity(intent2);
			}
			closeActivity();
		} else if (shareType == 6) {
			try {
				Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
				startActivityForResult(intent, NOTIFICATION_REQUEST);
				// The guide dialog is posted 400 ms after the settings screen is started rather
				// than shown at once.
				new Handler().postDelayed(new GuideDialogRunnable(this), 400L);
			} catch (Exception e) {
				e.printStackTrace();
				closeActivity();
			}
		} else if (shareType == 7) {
				// maga_id arrives as a string and is parsed twice; a missing or non-numeric value
				// makes Integer.parseInt throw before anything starts.
				String maga_id = intent.getStringExtra("maga_id");
				Intent intent2 = new Intent(this, MagazineDetailNewActivity2.class);
				intent2.putExtra("page", 1);
				intent2.putExtra("maga_id", Integer.parseInt(maga_id));
				intent2.putExtra("open_home", true);
				context.startActivity(intent2);
				closeActivity();
				// finish only marks the activity for closing, so this broadcast still goes out
				// after closeActivity.
				Intent intent3 = new Intent("com.dalvenor.lockscreen.ACTION_SKIP_DETAILS");
				intent3.putExtra("maga_id", Integer.parseInt(maga_id));
				sendBroadcast(intent3);
		}
		
	}
	
	private boolean isTopActivity(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);

		return runningTaskInfos != null && runningTaskInfos.size() > 0
				&& className.equals(runningTaskInfos.get(0).topActivity.getClassName());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For share codes 1 to 4, every result, including the replay from onDestroy, is forwarded
		// to ShareHelper with its request code unchanged.
		if ((shareType >= 1) && (shareType <= 4)) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == CAMERA_REQUEST) {
			LogUtils.log("resultCode_camera::" + resultCode);
			if (resultCode == Activity.RESULT_OK) {
				LogUtils.log("调用系统相机保存成功");

				try {
					// Scanning adds the saved photo to the media store; a failure is only printed
					// and the photo stays on disk.
					MediaScannerConnection.scanFile(this, new String[] { photoFile.getAbsolutePath() }, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				//删除图片
				if (photoFile != null && photoFile.isFile()) {
					// Cancelled capture: the placeholder from handleShareType is removed, and the
					// log records whether delete succeeded.
					LogUtils.log("// 删除图片" + photoFile.delete());
				}
			}
			
			Intent service = new Intent(this, LockService.class);
			service.putExtra("service_type", 1);
			startService(service);
			shareType = -2; // handled: onDestroy no longer runs it as cancelled
			
		} else if (requestCode == NOTIFICATION_REQUEST) {
			// The state is read back from the system rather than from resultCode, so the stored
			// flag matches what the user left enabled.
			boolean isEnable = NotificationMonitor
					.isNotificationListenerEnabled(context);
			PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
			prefsHelper.putBoolean(
					"setting_notification_alert",
					isEnable);
		}
		
		closeActivity();
	}
	
	@Touch
	boolean onRootTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeActivity();
		}
		// Returning false leaves the touch unconsumed, so the view still gets it after the close
		// is requested.
		return false;
	}
	

	final void closeActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the result handling for a request still pending as a cancelled result (0 is
		// RESULT_CANCELED) with no data: a camera request that got its result is not pending any
		// more, so a photo taken is kept. Other share types pass request code 0, which only reaches
		// closeActivity.
		onActivityResult(shareType == -1 ? CAMERA_REQUEST : (shareType == 6 ? NOTIFICATION_REQUEST : 0), 0, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home send the whole task to the background instead of finishing, so onDestroy's
		// cancel replay is not triggered by a key press.
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (!receiverRegistered) {
			// 注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			// ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered as soon
			// as the receiver registers.
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

			registerReceiver(homeReceiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (receiverRegistered) {
			unregisterReceiver(homeReceiver);
			receiverRegistered = false;
		}
	}

	public class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			LogUtils.log("4action::" + intent.getAction());
			
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Integer percentage: for example level 45 of scale 50 gives 45 * 100 / 50 = 90.
				// With no extras it is 0 * 100 / 100 = 0.
				int percent = level * 100 / scale;
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				Intent i = new Intent(context, LockService.class);
				i.putExtra("service_type", 6);
				i.putExtra("percent", percent);
				i.putExtra("status", status);
				context.startService(i);
			} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
					.getAction())) {
				
				String reason = intent.getStringExtra("reason");
				if (reason != null) {
					// Only the home key acts: it starts LockService with type 1 and closes.
					// Global-actions, recent-apps and a null reason do nothing.
					if (reason.equals("homekey")) {
						Intent i = new Intent(context, LockService.class);
						i.putExtra("service_type", 1);
						context.startService(i);
						closeActivity();
					} else if (reason.equals("globalactions")) {

					} else if (reason.equals("recentapps")) {

					}
				}
			} 
		}
	}
}
