/*
 * Runs on the adapter's handler one second after a subscribe tap: restores the holder's buttons,
 * then sends the subscription-status broadcast once if one is still pending.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Intent;

class HideButtonsTask implements Runnable {
	final SubscribeCenterAdapter.SubscribeItemHolder holder;

	HideButtonsTask(SubscribeCenterAdapter.SubscribeItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.updateButtons();
		if (holder.pendingBroadcast) {
			holder.ownerAdapter.context.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS"));
			holder.pendingBroadcast = false;
		}
	}
}
