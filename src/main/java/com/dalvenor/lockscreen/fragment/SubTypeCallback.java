/*
 * Receives the subscription types that SubscribeCenterSuitFragment requested and stores them on
 * the fragment. A null or empty list makes the handler repeat the request. A filled list marks the
 * types as loaded and tries buildSuits.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Message;

import com.aldaria.image.listener.SyncSubTypeCallBack;

import java.util.ArrayList;

class SubTypeCallback implements SyncSubTypeCallBack {
	final SubscribeCenterSuitFragment fragment;

	SubTypeCallback(SubscribeCenterSuitFragment suitFragment) {
		fragment = suitFragment;
	}

	@Override
	public void callBack(boolean isFromCache, ArrayList typesList) {
		fragment.subTypes = typesList;
		if (typesList == null || typesList.size() == 0) {
			Message msg = Message.obtain();
			// What value 3 is the case that SuitMessageHandler maps to loadSubTypes.
			msg.what = 3;
			fragment.handler.sendMessage(msg);
		} else {
			fragment.subTypeLoaded = true;
			fragment.buildSuits();
		}
	}
}
