/*
 * Shows the state of lock-screen image downloading, starts or stops a download, and links to the
 * auto-download settings. The download service reports progress by broadcast, and the inner
 * receiver switches the screen between an idle look (download button and last-update label) and a
 * busy look (stop button, horizontal bar, "n/max" text). The last download time is kept in
 * PrefsHelper under "last_down_img_time", so stopping by hand and a stop broadcast both stamp it
 * and redraw the label. The receiver is registered before the layout is set and is unregistered in
 * onDestroy.
 */
package com.dalvenor.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.service.DownloadService;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.Date;

@EActivity(R.layout.activity_menu_gallery)
public class MenuGalleryActivity extends BaseActivity {

	@ViewById
	TextView autoDownText;
	@ViewById
	ButtonFlat downloadButton;
	@ViewById
	Button stopButton;
	@ViewById
	ProgressBar downloadProgress;
	@ViewById
	TextView contentText;
	@ViewById
	ProgressBar progressBarH;
	@ViewById
	TextView statusText;

	/**
	 * Holds the activity itself and is used for every preference, service, broadcast and string
	 * lookup below.
	 */
	Context context = MenuGalleryActivity.this;
	/**
	 * Passed to the settings screen and matched again in onActivityResult to know when to redraw
	 * the auto-download text.
	 */
	public static final int REQUEST_CODE_AUTO_DOWN = 4;

	/**
	 * 注册下载进度广播接收器
	 */
	@AfterInject
	void registerDownloadReceiver() {
		// Lists the three progress actions the inner receiver handles; any other action sent by
		// the service never reaches it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START");
		filter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP");
		filter.addAction("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS");
		context.registerReceiver(receiver, filter);
		// Lets onDestroy unregister only a receiver that was actually registered.
		receiverRegistered = true;
	}

	@AfterViews
	void setupViews() {
		homeTitle.setText(R.string.image_gallery);
		headerLayout.setAlpha(1f);
		// Runs only after the views are bound, because both refresh methods write to view fields.
		refreshLastUpdateTime();
		refreshAutoDownText();
	}

	public void refreshLastUpdateTime() {
		downloadButton.setVisibility(View.VISIBLE);
		// A stored value of 0, which is also the default, means no download yet, so the else
		// branch hides the label.
		long lastUpdateTime = PrefsHelper.getInstance(context).getLong(
				"last_down_img_time", 0L);
		if (lastUpdateTime > 0) {
			Date date = new Date(lastUpdateTime);
			// Formats month, day, hour and minute in the device's default time zone, with no year.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			String dateString = format.format(date);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(context.getString(R.string.last_update_time)
					+ dateString);
		} else {
			contentText.setText("");
			contentText.setVisibility(View.GONE);
		}
	}

	private void refreshAutoDownText() {
		// Both flags default to true, so with nothing saved the wifi-only text is shown; auto off
		// gives "never" whatever the wifi flag says, and auto on with wifi off gives "every".
		if (PrefsHelper.getInstance(context).getBoolean("setting_img_down_auto", true)) {
			if (PrefsHelper.getInstance(context).getBoolean("setting_down_image_auto_wifi",
					true)) {
				autoDownText.setText(context
						.getString(R.string.screen_image_auto_down_wifi));
			} else {
				autoDownText.setText(context
						.getString(R.string.screen_image_auto_down_every));
			}
		} else {
			autoDownText.setText(context
					.getString(R.string.screen_image_auto_down_never));
		}
	}

	@Click
	void openImageDownAutoSettings() {
		ImageDownAutoActivity_.intent(context).startForResult(REQUEST_CODE_AUTO_DOWN);
	}

	/**
	 * 停止下载网络图片
	 */
	@Click
	void stopImageDownload() {
		Intent i = new Intent(context, DownloadService.class);
		// Sends the extra down_status with value 2; what the service does with it is decided on
		// the service side.
		i.putExtra("down_status", 2);
		context.startService(i);
		// Stopping by hand counts as an update: the current time is stored, so the label shows the
		// stop time.
		PrefsHelper.getInstance(context).putLong("last_down_img_time",
				System.currentTimeMillis());
		// 发送广播，锁屏界面调用
		Intent intent = new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW");
		context.sendBroadcast(intent);
		MobclickAgent.onEvent(context, "event_017");
		progressBarH.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		// Also makes the download button visible again, undoing the START handling in the
		// receiver.
		refreshLastUpdateTime();
	}

	@Click
	void startImageDownload() {
		checkNetworkAndDownload();

		MobclickAgent.onEvent(context, "event_016");
	}

	private void checkNetworkAndDownload() {
		// When offline only a toast is shown, and neither the spinner nor the load is started.
		if (!NetworkUtils.isNetworkConnected(context)) {
			ToastUtils.showShort(context, context.getString(R.string.no_net_err));
		} else {
			// 显示旋转菊花
			downloadProgress.setVisibility(View.VISIBLE);
			ScreenManager.getInstance(context).loadMagazineImages(new DownloadListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked; the result code and data are ignored, so even a
		// cancelled settings screen triggers a redraw.
		switch (requestCode) {
		case REQUEST_CODE_AUTO_DOWN:
			refreshAutoDownText();
			break;

		default:
			break;
		}
	}

	/**
	 * 内部类，下载进度广播接收器
	 * 
	 */
	private class DownloadProgressReceiver extends BroadcastReceiver {
		/**
		 * Last values read from the broadcasts; maxProgress is kept only for the "current/max"
		 * text.
		 */
		private int currentProgress;
		private int maxProgress;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.d("5action::" + intent.getAction());
			if (!TextUtils.isEmpty(action)) {
				if (action
						.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_START")) {
					downloadButton.setVisibility(View.GONE);
					contentText.setVisibility(View.INVISIBLE);
					stopButton.setVisibility(View.VISIBLE);
					progressBarH.setVisibility(View.VISIBLE);
					statusText.setVisibility(View.VISIBLE);
					// Missing extras fall back to 0; for example value 3 with maxCount 10 sets the
					// bar to 3 of 10 and shows "3/10".
					maxProgress = intent.getIntExtra("maxCount", 0);
					currentProgress = intent.getIntExtra("value", 0);
					progressBarH.setMax(maxProgress);
					progressBarH.setProgress(currentProgress);
					statusText.setText(currentProgress + "/" + maxProgress);
				} else if (action
						.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS")) {
					downloadButton.setVisibility(View.GONE);
					contentText.setVisibility(View.INVISIBLE);
					stopButton.setVisibility(View.VISIBLE);
					progressBarH.setVisibility(View.VISIBLE);
					statusText.setVisibility(View.VISIBLE);
					// The bar's maximum is set only on START; here the new maxCount changes only
					// the text, not the bar's range.
					maxProgress = intent.getIntExtra("maxCount", 0);
					currentProgress = intent.getIntExtra("value", 0);
					progressBarH.setProgress(currentProgress);
					statusText.setText(currentProgress + "/" + maxProgress);
				} else if (action
						.equals("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_PROGRESS_STOP")) {
					downloadButton.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.VISIBLE);
					stopButton.setVisibility(View.GONE);
					progressBarH.setVisibility(View.GONE);
					statusText.setVisibility(View.GONE);
					// Uses the receiver's own context parameter, which hides the outer context
					// field inside this method.
					PrefsHelper.getInstance(context).putLong("last_down_img_time",
							System.currentTimeMillis());
					refreshLastUpdateTime();
				}
			}

		}

	}

	/**
	 * Set when the activity is constructed, so it is already non-null when
	 * registerDownloadReceiver runs from onCreate.
	 */
	private DownloadProgressReceiver receiver = new DownloadProgressReceiver();
	private boolean receiverRegistered = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so that no broadcast reaches views that are being
		// torn down.
		if (receiverRegistered && receiver != null) {
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
