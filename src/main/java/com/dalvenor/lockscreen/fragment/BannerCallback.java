/*
 * Receives the banner list that SubscribeCenterSuitFragment requested and stores it on the
 * fragment. A null or empty list makes the fragment's handler repeat the request. A filled list
 * marks banners as loaded and tries buildSuits.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Message;

import com.aldaria.image.listener.SyncBannerCallBack;

import java.util.ArrayList;

class BannerCallback implements SyncBannerCallBack {
	final SubscribeCenterSuitFragment fragment;

	BannerCallback(SubscribeCenterSuitFragment suitFragment) {
		fragment = suitFragment;
	}

	@Override
	public void callBack(boolean isFromCache, ArrayList banList) {
		fragment.banners = banList;
		if (banList == null || banList.size() == 0) {
			Message msg = Message.obtain();
			// What value 1 is the case that SuitMessageHandler maps to loadBanners.
			msg.what = 1;
			fragment.handler.sendMessage(msg);
		} else {
			fragment.bannerLoaded = true;
			fragment.buildSuits();
		}
	}
}
