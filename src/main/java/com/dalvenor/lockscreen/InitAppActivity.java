package com.dalvenor.lockscreen;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.gc.materialdesign.views.ButtonFlat;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 初始化设置
 */
@EActivity(R.layout.activity_init_app)
public class InitAppActivity extends BaseActivity {
	private Context context = this;

	@ViewById
	ButtonFlat rl_start_auto, rl_close_sys_lock, rl_show_window;

	@AfterViews
	void setupViews() {
		homeTitle.setText("初始化设置");
		headerLayout.setAlpha(1.0f);
		// Exact, case-sensitive match. Any other manufacturer string hides both extra buttons.
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer.equals("Xiaomi")) {
			rl_start_auto.setVisibility(View.VISIBLE);
			rl_show_window.setVisibility(View.VISIBLE);
		} else {
			rl_start_auto.setVisibility(View.GONE);
			rl_show_window.setVisibility(View.GONE);
		}
	}

	/**
	 * Created on the main thread with no looper argument, so posted tasks run on the UI thread.
	 */
	Handler handler = new Handler();

	@Click
	void openLockSettings() {
		openLockSettings(context);
		// Posted 10 ms later whether or not a settings screen opened.
		handler.postDelayed(new LockSettingsTask(this), 10L);
	}

	/** Opens the system screen where the system lock is turned off; also used by the guide and the menu's copy of this screen. */
	static void openLockSettings(Context context) {
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer.equals("Xiaomi")) {// 小米,直接在开发者选项进入
			try {
				Intent intent = new Intent(
						"android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Opens the lock-type screen by explicit component. A failure on either branch is only
			// printed.
			try {
				Intent intent = new Intent();
				ComponentName comp = new ComponentName(
						"com.android.settings",
						"com.android.settings.ChooseLockGeneric");
				intent.setComponent(comp);
				context.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Click
	void openAutoStartSettings() {
		// Skipped when the auto-start screen cannot be opened, unlike the other two buttons.
		if (openAutoStartSettings(context)) {
			handler.postDelayed(new AutoStartTask(this), 400L);
		}
	}

	/** Opens MIUI's auto-start screen; false when it cannot be opened. */
	static boolean openAutoStartSettings(Context context) {
		try {
			Intent intent = new Intent();
			intent.setAction("miui.intent.action.OP_AUTO_START");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Click
	void openPermissionSettings() {
		openPermissionSettings(context);
		// Posted 400 ms later on both paths.
		handler.postDelayed(new PermissionTask(this), 400L);
	}

	/** Opens MIUI's permission editor for this app, else the app-details screen. */
	static void openPermissionSettings(Context context) {

		// Opens the permission editor for this package. If it cannot be launched (missing or
		// protected), falls back to the app-details screen.
		try {
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter",
					"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", context.getPackageName());
			context.startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e) {
			try {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package",
						context.getPackageName(), null));
				context.startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}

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
}
