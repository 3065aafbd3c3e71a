/*
 * Passes the raw JSON response string to SubscribeCenterItemFragment.parseResponse and gives null
 * back to the caller.
 */
package com.dalvenor.lockscreen.fragment;

import com.aldaria.image.listener.SyncJsonCallBack;

class ItemJsonCallback implements SyncJsonCallBack {
	final SubscribeCenterItemFragment fragment;

	ItemJsonCallback(SubscribeCenterItemFragment itemFragment) {
		fragment = itemFragment;
	}

	@Override
	public String callBack(String response) {
		fragment.parseResponse(response);

		return null;
	}
}
