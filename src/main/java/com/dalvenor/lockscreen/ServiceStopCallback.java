/*
 * On confirm, this turns the open switch off and stops LockService. It also stores
 * setting_open_service as false and logs analytics event event_012. Cancel leaves everything
 * unchanged.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;

class ServiceStopCallback implements ConfirmDialog.ConfirmDialogListener {
    final MenuInitAppActivity activity;

    ServiceStopCallback(MenuInitAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.appOpenSwitch.setChecked(false);
        activity.context.stopService(new Intent(activity.context, LockService.class));
        PrefsHelper.getInstance(activity.context).putBoolean("setting_open_service", false);
        com.umeng.analytics.MobclickAgent.onEvent(activity.context, "event_012");
    }

    @Override
    public void onCancel() {

    }
}
