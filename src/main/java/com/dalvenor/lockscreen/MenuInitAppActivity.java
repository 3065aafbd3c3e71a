/*
 * Settings screen for the lock service. Five handlers map to items: closing the system lock
 * screen, auto-start, the floating-window permission, turning the service on or off, and VPN
 * settings. The first three reuse InitAppActivity's static helpers and then post a guide task on
 * the handler. The service state is kept in the "setting_open_service" preference, which defaults
 * to true, and mirrored by appOpenSwitch.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.gc.materialdesign.views.ButtonFlat;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 系统设置：关闭系统锁屏、自启动、悬浮窗权限、开关锁屏服务
 */
@EActivity(R.layout.activity_menu_init_app)
public class MenuInitAppActivity extends BaseActivity {
	Context context = this;

	@ViewById(R.id.rl_start_auto)
	ButtonFlat startAutoButton;
	@ViewById(R.id.rl_close_sys_lock)
	ButtonFlat closeSysLockButton;
	@ViewById(R.id.rl_show_window)
	ButtonFlat showWindowButton;
	@ViewById(R.id.switch_app_open)
	SwitchButton appOpenSwitch;

	/**
	 * Bound to the main looper, so the posted guide tasks run on the UI thread.
	 */
	Handler handler = new Handler();

	@AfterViews
	void setupViews() {
		// homeTitle and homeDrawable are inherited from BaseActivity.
		homeTitle.setText("系统设置");
		homeDrawable.setProgress(1.0f);
		// 自启动和悬浮窗只有小米有
		if (Build.MANUFACTURER.equals("Xiaomi")) {
			startAutoButton.setVisibility(View.VISIBLE);
			showWindowButton.setVisibility(View.VISIBLE);
		} else {
			startAutoButton.setVisibility(View.GONE);
			showWindowButton.setVisibility(View.GONE);
		}
		// With no saved value, the switch starts checked, matching the default of true.
		appOpenSwitch.setChecked(PrefsHelper.getInstance(context).getBoolean("setting_open_service", true));
	}

	/**
	 * 关闭系统锁屏
	 */
	void handleFirstItem() {
		InitAppActivity.openLockSettings(context);
		// This guide task waits 10 ms; the auto-start and window tasks wait 400 ms.
		handler.postDelayed(new MenuInitGuideType2Task(this), 10L);
	}

	/**
	 * 自启动
	 */
	void handleSecondItem() {
		// The guide task is posted only when the settings page was opened successfully.
		if (InitAppActivity.openAutoStartSettings(context)) {
			handler.postDelayed(new MenuInitGuideType3Task(this), 400L);
		}
	}

	/**
	 * 悬浮窗权限
	 */
	void handleThirdItem() {
		InitAppActivity.openPermissionSettings(context);
		handler.postDelayed(new MenuInitGuideType4Task(this), 400L);
	}

	/**
	 * 开关锁屏服务：关闭前先确认
	 */
	void handleFourthItem() {
		// When the service is on, turning it off needs confirmation, and ServiceStopCallback acts
		// on the answer. The switch is not changed here.
		if (PrefsHelper.getInstance(context).getBoolean("setting_open_service", true)) {
			ConfirmDialog dialog = new ConfirmDialog(context, "提示", "确定要关闭好看锁屏吗？", "确定", "取消");
			dialog.show();
			dialog.setListener(new ServiceStopCallback(this));
		} else {
			// Turning on: check the switch, broadcast the image-download start action, start
			// LockService, then save true and log event_011.
			appOpenSwitch.setChecked(true);
			sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START"));
			startService(new Intent(context, LockService.class));
			PrefsHelper.getInstance(context).putBoolean("setting_open_service", true);
			MobclickAgent.onEvent(context, "event_011");
		}
	}

	/**
	 * 跳转VPN设置
	 */
	void handleFifthItem() {
		// Any exception from startActivity, such as no activity handling the VPN settings action,
		// is printed and otherwise ignored.
		try {
			context.startActivity(new Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
