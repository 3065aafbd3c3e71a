/*
 * Finishes a subscribe click after the delay posted by SubscribeHolder. It reports the toggle for
 * the holder's position and switches the row to the already-subscribed button.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class SubscribeDelayTask implements Runnable {

	final CollectionAdapter.SubscribeHolder holder;

	SubscribeDelayTask(CollectionAdapter.SubscribeHolder holder) {
		this.holder = holder;
	}


	@Override
	public void run() {

		// The position is read when the task runs, not when it was posted.
		holder.owner.listener.onSubscribeToggle(holder.position);
		holder.subscribeButton.setVisibility(View.GONE);
		holder.alreadySubscribeButton.setVisibility(View.VISIBLE);
	}
}
