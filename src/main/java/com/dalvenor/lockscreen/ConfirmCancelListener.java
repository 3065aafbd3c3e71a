/*
 * Acts on the dialog of MagazineDetailActivity with the subscribeKey and subscribeParam that
 * DetailLoadCallback stored; cancelling does nothing.
 */
package com.dalvenor.lockscreen;

import android.view.View;

import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.views.ConfirmDialog;

/**
 * 确认取消订阅：取消后切换订阅按钮
 */
class ConfirmCancelListener implements ConfirmDialog.ConfirmDialogListener {
    final MagazineDetailActivity activity;

    ConfirmCancelListener(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DataManager.getInstance(activity).subscribe(activity.magazineId, activity.subscribeKey, activity.subscribeParam, true);
        activity.subButton.setVisibility(View.VISIBLE);
        activity.noSubButton.setVisibility(View.GONE);
        // The screen stays open; result 1 reaches the opener only when this screen later finishes.
        activity.setResult(1);
    }

    @Override
    public void onCancel() {
    }
}
