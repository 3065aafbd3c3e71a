/*
 * Handles the answer to the confirm dialog for SettingFragment's service switch. Confirming
 * unchecks appOpenSwitch, stops LockService, stores false under setting_open_service and logs an
 * analytics event. Cancelling does nothing.
 */
package com.dalvenor.lockscreen.fragment;

import android.content.Intent;

import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog.ConfirmDialogListener;

class ServiceSwitchListener implements ConfirmDialogListener{
	final SettingFragment fragment;

	ServiceSwitchListener(SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onConfirm() {
		// The switch is turned off only here, so a cancelled dialog leaves both the switch and the
		// running service as they were.
		fragment.appOpenSwitch.setChecked(false);
		fragment.getActivity().
				stopService(new Intent(fragment.getActivity(),
						LockService.class));
		PrefsHelper.getInstance(fragment.getActivity()).
				putBoolean("setting_open_service", false);
		com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_012");
	}

	@Override
	public void onCancel() {

	}
}
