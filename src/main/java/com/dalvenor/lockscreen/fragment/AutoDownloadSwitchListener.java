/*
 * Handles the answer to the confirm dialog for a MyLockScreenFragment switch. Confirming stores
 * false under setting_img_down_auto and logs an analytics event through MobclickAgent.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog.ConfirmDialogListener;

class AutoDownloadSwitchListener implements ConfirmDialogListener{
	final MyLockScreenFragment fragment;

	AutoDownloadSwitchListener(MyLockScreenFragment lockScreenFragment) {
		fragment = lockScreenFragment;
	}

	@Override
	public void onConfirm() {
		PrefsHelper.getInstance(fragment.getActivity()).
				putBoolean("setting_img_down_auto", false);
		com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_020");
	}

	@Override
	public void onCancel() {
		// Cancel writes no preference and only turns autoUpdateSwitch back on.
		fragment.autoUpdateSwitch.setChecked(true);
	}
}
