/*
 * Handles SubscribeCenterFragment's JSON reply. The literal error makes the fragment call loadData
 * again, and any other text goes to parseResponse. Null is returned in both cases.
 */
package com.dalvenor.lockscreen.fragment;

import com.aldaria.image.listener.SyncJsonCallBack;

class SubscribeJsonCallback implements SyncJsonCallBack {
	final SubscribeCenterFragment fragment;

	SubscribeJsonCallback(SubscribeCenterFragment centerFragment) {
		fragment = centerFragment;
	}

	@Override
	public String callBack(String response) {

		// equals is called on response, so a null response throws NullPointerException.
		if (response.equals("error")) {
			fragment.loadData();
			return null;
		}
		fragment.parseResponse(response);

		return null;
	}
}
