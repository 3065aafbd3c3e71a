/*
 * Confirm-dialog listener that starts DownloadService with down_status set to 1 when the user
 * confirms; cancelling does nothing.
 */
package com.dalvenor.lockscreen.fragment;

import android.content.Intent;

import com.dalvenor.lockscreen.service.DownloadService;
import com.dalvenor.lockscreen.views.ConfirmDialog;

class DownloadConfirmListener implements ConfirmDialog.ConfirmDialogListener {
	final MyLockScreenFragment fragment;
	
	DownloadConfirmListener(MyLockScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(fragment.getActivity(), DownloadService.class);
		intent.putExtra("down_status", 1);
		fragment.getActivity().startService(intent);
	}

	@Override
	public void onCancel() {}
}
