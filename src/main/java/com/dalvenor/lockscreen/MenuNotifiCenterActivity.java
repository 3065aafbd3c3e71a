/*
 * Settings screen for two preference flags, "setting_battery_show" and
 * "setting_notification_alert", each shown as a switch. setupViews loads the stored values into
 * the switches once the views are bound, and the two check-change handlers write each change back.
 * Turning the alert on needs notification-listener access; without it the system settings page is
 * opened, and onActivityResult stores whatever access state the user left. Each change to the
 * alert flag calls setResult(RESULT_OK) so the caller learns about it.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.dalvenor.lockscreen.service.NotificationMonitor;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.activity_menu_notifi_center)
public class MenuNotifiCenterActivity extends BaseActivity {
	
	/**
	 * These are assigned by view id in onViewChanged before setupViews is called.
	 */
	@ViewById RelativeLayout notificationAlertLayout;
	@ViewById SwitchButton batteryShowSwitch;
	@ViewById SwitchButton notificationAlertSwitch;
	
	Context context = this;
	
	/**
	 * Request code for the settings launch; onActivityResult acts only on this value.
	 */
	public static final int notificationRequestCode = 3;


	@AfterViews
	void setupViews(){
		homeTitle.setText(R.string.notification_center);
		homeDrawable.setProgress(1.0f);
		
		// The alert row is shown only on API 19 and up; below that the alert switch and its stored
		// flag are left as they are.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			notificationAlertLayout.setVisibility(View.VISIBLE);
			if (NotificationMonitor.isNotificationListenerEnabled(context)) {
				notificationAlertSwitch.setChecked(PrefsHelper.getInstance(context).getBoolean("setting_notification_alert", false));
			}else {
				// Access was revoked or never granted, so the stored flag is reset as well,
				// keeping it from claiming alerts are on without access.
				notificationAlertSwitch.setChecked(false);
				PrefsHelper.getInstance(context).putBoolean("setting_notification_alert", false);
			}

		}else {
			notificationAlertLayout.setVisibility(View.GONE);
		}
		
		boolean isBatteryShow = PrefsHelper.getInstance(context).getBoolean("setting_battery_show", false);
		if (isBatteryShow) {
			batteryShowSwitch.setChecked(true);
		}else {
			batteryShowSwitch.setChecked(false);
		}
	}
	
	@CheckedChange
	void onBatteryShowChanged(CompoundButton buttonView, boolean isChecked){
		PrefsHelper.getInstance(context).putBoolean("setting_battery_show", isChecked);
	}
	
	@CheckedChange
	void onNotificationAlertChanged(CompoundButton buttonView, boolean isChecked){
		// Turning on stores true only if access already exists; otherwise the flag stays as it was
		// until onActivityResult.
		if (isChecked) {
			if (NotificationMonitor.isNotificationListenerEnabled(context)) {
				PrefsHelper.getInstance(context).putBoolean("setting_notification_alert", true);
				setResult(RESULT_OK);
			}else {
				// Without access, the system settings page is opened. The flag is written only
				// when onActivityResult sees that access was granted. Failure to launch is logged
				// and the switch is turned back off.
				try {
					startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), notificationRequestCode);
					// MenuNotifiCenterGuideTask runs 400 ms after the settings page is launched.
					new Handler().postDelayed(new MenuNotifiCenterGuideTask(this), 400);
				} catch (Exception e) {
					e.printStackTrace();
					buttonView.setChecked(false);
				}
			}
			// This event is logged on every attempt to turn alerts on, whether or not access was
			// already granted.
			MobclickAgent.onEvent(context, "event_021");
		}else{
			PrefsHelper.getInstance(context).putBoolean("setting_notification_alert", false);
			setResult(RESULT_OK);
			MobclickAgent.onEvent(context, "event_022");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored; the flag and the switch are both set from the access state read
		// again at this point.
		if (requestCode == notificationRequestCode) {
			boolean isEnable = NotificationMonitor.isNotificationListenerEnabled(context);
			PrefsHelper.getInstance(context).putBoolean("setting_notification_alert", isEnable);
			setResult(RESULT_OK);
			notificationAlertSwitch.setChecked(isEnable);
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
