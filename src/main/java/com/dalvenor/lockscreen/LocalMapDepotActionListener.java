/*
 * Answers the delete confirmation of the local picture store: confirming deletes the fragment's
 * selected items, cancelling clears the selection, and both paths hide the delete button.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.view.View;

import com.dalvenor.lockscreen.views.ConfirmDialog;

class LocalMapDepotActionListener implements ConfirmDialog.ConfirmDialogListener {
    final LocalMapDepotActivity activity;

    LocalMapDepotActionListener(LocalMapDepotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.fragment.deleteSelected();
        // The refresh broadcast is sent after the delete, so receivers rebuild the lock view
        // without the removed items.
        activity.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
        activity.deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        activity.fragment.clearSelection();
        activity.deleteButton.setVisibility(View.GONE);
    }
}
