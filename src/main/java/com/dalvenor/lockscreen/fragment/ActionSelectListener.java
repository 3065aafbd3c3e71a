/*
 * Handles the choice made in a radio dialog for the lock-screen fragment: only the action code 320
 * does anything, and it saves the chosen title only when the network is connected.
 */
package com.dalvenor.lockscreen.fragment;

import android.widget.Toast;

import com.dalvenor.lockscreen.utils.NetworkUtils;
import com.dalvenor.lockscreen.views.RadioDialog;

class ActionSelectListener implements RadioDialog.OptionSelectedCallback {
	final MyLockScreenFragment fragment;
	private final int type;
	
	ActionSelectListener(MyLockScreenFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onSelected(String title) {
		// Any type other than 320 falls through the switch, so selecting an option does nothing.
		switch (type) {

		case 320:
			// When offline, it shows a short toast and does not call saveUpdateNumber, so the
			// selection is dropped rather than queued.
			if (!NetworkUtils.isNetworkConnected(fragment.getActivity())) {
				Toast.makeText(fragment.getActivity(), "请检查网络。", Toast.LENGTH_SHORT).show();
			} else {
				fragment.saveUpdateNumber(title);
			}
			break;

		}
	}
}
