/*
 * All three list loaders follow the same pattern: the SDK callback's boolean flag picks either
 * onSuccess with the list or onFail with a fixed code. Magazine detail requests pass the SDK
 * callback through unchanged. Subscription reads and writes go straight to ScreenManager and
 * return its results as they are.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;

import com.dalvenor.lockscreen.HttpListener;
import com.aldaria.image.been.Banner;
import com.aldaria.image.been.Custom;
import com.aldaria.image.been.SubscibeType;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.listener.SyncBannerCallBack;
import com.aldaria.image.listener.SyncCutomCallBack;
import com.aldaria.image.listener.SyncMagazineDetail;
import com.aldaria.image.listener.SyncSubTypeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧界面的数据入口：订阅和首页数据都交给 ScreenManager（SDK），请求结果转成 HttpListener 回调
 */
public class DataManager {

	/**
	 * Lazily created singleton. getInstance is synchronized, so concurrent first calls build only
	 * one instance.
	 */
	private static DataManager instance;
	private final ScreenManager screenManager;

	private DataManager(Context context) {
		screenManager = ScreenManager.getInstance(context);
	}

	public static synchronized DataManager getInstance(Context context) {
		if (instance == null) {
			// Only the application context is passed on, so the singleton does not keep the
			// calling Activity alive.
			instance = new DataManager(context.getApplicationContext());
		}
		return instance;
	}

	public List<Subscribe> getSubscribes() {
		return screenManager.findAllMagazines();
	}

	public boolean isSubscribed(int magazineId) {
		return screenManager.isSubscribed(magazineId);
	}

	/**
	 * isCancel 为 true 时取消订阅
	 */
	public long subscribe(int magazineId, String name, String imageUrl, boolean isCancel) {
		// A single SDK call serves both subscribing and unsubscribing. Its long result is returned
		// unchanged.
		return screenManager.insertSubscription(magazineId, name, imageUrl, isCancel);
	}

	public void loadMagazineDetail(int magazineId, SyncMagazineDetail callback) {
		screenManager.requestMagazineDetail(magazineId, callback);
	}

	public void loadBanners(final HttpListener<ArrayList<Banner>> listener) {
		screenManager.requestBannerList(new SyncBannerCallBack() {
			@Override
			public void callBack(boolean sync, ArrayList<Banner> bannerList) {
				// A false sync flag becomes onFail with code "-1" and a tag naming the request
				// ("banner", "custom" or "type"), so one listener can tell the failures apart. On
				// failure the list is not passed on.
				if (sync) listener.onSuccess(bannerList);
				else listener.onFail("-1", "banner");
			}
		});
	}

	public void loadCustoms(final HttpListener<ArrayList<Custom>> listener) {
		screenManager.requestCustomList(new SyncCutomCallBack() {
			@Override
			public void callBack(boolean sync, ArrayList<Custom> customList) {
				if (sync) listener.onSuccess(customList);
				else listener.onFail("-1", "custom");
			}
		});
	}

	public void loadSubscribeTypes(final HttpListener<ArrayList<SubscibeType>> listener) {
		screenManager.requestSubTypeList(new SyncSubTypeCallBack() {
			@Override
			public void callBack(boolean sync, ArrayList<SubscibeType> typeList) {
				if (sync) listener.onSuccess(typeList);
				else listener.onFail("-1", "type");
			}
		});
	}
}
