/*
 * Answers the confirm dialog of ImageDownAutoActivity; cancelling changes no preference and leaves
 * the screen open.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;

/**
 * 确认使用移动网络自动下载：不限于 Wi-Fi，返回结果 1
 */
class AutoDownConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final ImageDownAutoActivity activity;

    AutoDownConfirmListener(ImageDownAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PrefsHelper.getInstance(activity).putBoolean("setting_down_image_auto_wifi", false);
        // setResult must come before finish so the opener's onActivityResult receives 1.
        activity.setResult(1);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
