/*
 * Handles the answer to the confirm dialog for MyLockScreenFragment's recommendation switch.
 * Confirming turns off ScreenManager's push, stores false under setting_not_onli_accept_subscribe
 * and logs an analytics event. Cancelling checks recomSwitch again.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.ConfirmDialog.ConfirmDialogListener;

class SubscribeSwitchListener implements ConfirmDialogListener{
	final MyLockScreenFragment fragment;

	SubscribeSwitchListener(MyLockScreenFragment lockScreenFragment) {
		fragment = lockScreenFragment;
	}

	@Override
	public void onConfirm() {
		ScreenManager.getInstance(fragment.getActivity()).
				setNeedPush(false);
		PrefsHelper.getInstance(fragment.getActivity()).
				putBoolean("setting_not_onli_accept_subscribe", false);
		com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_037");
	}

	@Override
	public void onCancel() {
		// Cancel changes neither ScreenManager nor the preference, so only the switch is restored.
		fragment.recomSwitch.setChecked(true);
	}
}
