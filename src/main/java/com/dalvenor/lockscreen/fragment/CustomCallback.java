/*
 * Receives the custom magazine groups that SubscribeCenterSuitFragment requested and stores them
 * on the fragment. A null or empty list makes the fragment's handler repeat the request. A filled
 * list marks the customs as loaded and tries buildSuits.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Message;

import com.aldaria.image.listener.SyncCutomCallBack;

import java.util.ArrayList;

class CustomCallback implements SyncCutomCallBack {
	final SubscribeCenterSuitFragment fragment;

	CustomCallback(SubscribeCenterSuitFragment suitFragment) {
		fragment = suitFragment;
	}

	@Override
	public void callBack(boolean isFromCache, ArrayList customList) {
		fragment.customs = customList;
		if (customList == null || customList.size() == 0) {
			Message msg = Message.obtain();
			// What value 2 is the case that SuitMessageHandler maps to loadCustoms.
			msg.what = 2;
			fragment.handler.sendMessage(msg);
		} else {
			fragment.customLoaded = true;
			fragment.buildSuits();
		}
	}
}
