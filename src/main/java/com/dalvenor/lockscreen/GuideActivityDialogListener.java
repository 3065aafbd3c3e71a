/*
 * Confirm-dialog listener for GuideActivity: confirming does nothing, while cancelling ends the
 * guide with a custom transition.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.views.ConfirmDialog;

class GuideActivityDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final GuideActivity activity;

    GuideActivityDialogListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        this.activity.finishGuide();
        // Set after finishGuide, replacing the default transition with the activity_enter and
        // activity_exit animations.
        this.activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }
}
