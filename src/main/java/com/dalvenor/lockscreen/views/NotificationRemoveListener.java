package com.dalvenor.lockscreen.views;

import android.content.Intent;

/**
 * A notification row swiped away: the listener service is asked to cancel that app's
 * notification, and the entry leaves both parallel lists.
 */
class NotificationRemoveListener implements SlideListView.SlideRemoveListener {
	final LockScreenView target;

	NotificationRemoveListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void removeItem(int position) {
		String packageName = this.target.notificationPackages.get(position);
		Intent intent = new Intent();
		intent.setAction("com.seven.notificationlistenerdemo.NLSCONTROL");
		intent.putExtra("command", "cancel_one");
		intent.putExtra("packageName", packageName);
		this.target.context.sendBroadcast(intent);

		this.target.notificationPackages.remove(position);
		this.target.notifications.remove(position);
		if (this.target.notificationAdapter != null) {
			this.target.notificationAdapter.notifyDataSetChanged();
		}
	}
}
