/*
 * Sets up the AldaRiaManager image SDK the first time it is used, with credentials, locale,
 * download folder and download limits. It then exposes the SDK's queries for daily, local,
 * collected, typed and new images, magazine subscriptions, banners and logging. Setup runs in the
 * constructor under a lock and is skipped when the static SDK manager already exists, so later
 * wrappers reuse it. recordLog drops entries whose action name is empty; the remaining methods
 * pass their arguments straight through and return the SDK's results unchanged.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dalvenor.lockscreen.R;
import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.Settings;
import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.listener.SyncBannerCallBack;
import com.aldaria.image.listener.SyncCutomCallBack;
import com.aldaria.image.listener.SyncMagazineDetail;
import com.aldaria.image.listener.SyncMgzListCallBack;
import com.aldaria.image.listener.SyncSubTypeCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Thin wrapper around the SDK's AldaRiaManager. The SDK manager is static and set up once per
 * process; most methods below only forward to it.
 */
public class ScreenManager {

	/**
	 * Shared by all wrapper instances. It is never cleared in this class, so once set, setup does
	 * not run again.
	 */
	private static AldaRiaManager screenManager;

	private static ScreenManager instance;

	/**
	 * A new wrapper is built whenever either static field is missing. The constructor still skips
	 * setup if the SDK manager is already present.
	 */
	public static ScreenManager getInstance(Context context){
		if(instance == null || screenManager == null){
			instance = new ScreenManager(context);
		}
		return instance;
	}

	private ScreenManager(Context context){
		// A string literal is interned, so every call locks the same object, and concurrent first
		// calls set up the SDK one at a time.
		synchronized ("ScreenManager"){
			if(screenManager != null){
					LogUtils.debug("已经初始化过，不用再初始化了");
			}else{
				screenManager = AldaRiaManager.getInstance(context);
				// The SDK is initialised with a key and secret from string resources before its
				// settings object is fetched and filled in.
				screenManager.init(context.getString(R.string.API_KEY), context.getString(R.string.API_SEC), true);

				// Language and country come from the current configuration locale, for example
				// "en" and "US", and are set through static Settings methods.
				Locale locale = context.getResources().getConfiguration().locale;
				String lang = locale.getLanguage();
				String country = locale.getCountry();
				// Both download paths point to the same app image folder.
				String screenDir = AppConstants.getImageDir(context);
				Settings settings = screenManager.getSettings();
				settings.setAutoUploadLog(true); // 自动上传日志
				Settings.setCountryCode(country);
				Settings.setLanguageCode(lang);

				settings.setDownPath(screenDir);
				settings.setDownTypePath(screenDir);

				settings.setDateOnlyWifi(false); // 允许进行流量下载
				settings.setDownImgSuffix(false);
				settings.setDownThreadNum(3);
				// Location is sent as "0" and "0" rather than an actual position.
				settings.setLat("0");
				settings.setLng("0");
				settings.setMaxImgsBack(20);
				settings.showAllNewImgs(false);
				settings.setModel(Build.MODEL);
				// Screen size is set from the display width alone.
				Settings.setScreenSize(DisplayUtil.getScreenWidth(context), context);
				settings.setTypeCount(4);
				settings.setLocalImgMaxCount(4);
				// SDK debug output follows the app's own logging flag.
				settings.setDebug(LogUtils.debug); // 日志

				settings.setDeleteImgData(true);
				settings.setImgLocalBack(4);

				settings.setImgLikeBack(4);
				settings.setCheckImg(true);


				try {
					ApplicationInfo applicationInfo = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);

					// Reads the channel id from the application's manifest meta-data. If the
					// bundle or the entry is missing, the resulting exception is caught and
					// printed, and setup continues without a channel.
					String uMeng_channel = applicationInfo.metaData.get("UMENG_CHANNEL").toString();

					screenManager.setPid(uMeng_channel); // 设置渠道

				}catch(Exception e){
					e.printStackTrace();
				}

				// 上传用户信息
				screenManager.uploadUserInfo();

				LogUtils.debug("数据库导出");
				// Runs only during first setup, after the user info upload has been requested.
				screenManager.outDB();
			}
		}

	}

	public ArrayList<String> getDailyIds() {
		return screenManager.getDailyIds();
	}

	public ArrayList<ScreenImg> getDailyImgs(String dailyId, boolean isgetAdvert) {
		return screenManager.getDailyImg(dailyId, isgetAdvert);
	}

	public String getGuid(){
		return screenManager.getGuid();
	}

	public String getDid(){
		return screenManager.getDid();
	}

	public int getDownImagesCount() {
		return screenManager.downImagesCount();
	}

	public long getDownImagesSize() {
		return screenManager.downImagesSize();
	}

	public void stopDownImages() {
		screenManager.downImagesStop();
	}

	public void startDownImages(DownImgsCallBack callBack) {
		screenManager.downImagesBegin(callBack);
	}

	public void loadMagazineImages(SyncMgzListCallBack mgzCallBack) {
		screenManager.loadMagazineImage(mgzCallBack);
	}

	public void loadAdvertImages(SyncMgzListCallBack advertMgzCallBack) {
		screenManager.loadAdvertImage(advertMgzCallBack);
	}

	public boolean deleteOldMagazineData() {
		return screenManager.delOldMagazinedata();
	}


	/**
	 * 埋点，记录动作；动作名称为空时不记录
	 * @param actionType 动作类型
	 * @param integerType 整数类型
	 * @param actionName  动作名称
	 * @param intVal   整形值
	 * @param strVal   字符串值
	 * @param extend    扩展字段
	 */
	public void recordLog(int actionType, int integerType, String actionName, String intVal, String strVal, String... extend) {
		// TextUtils.isEmpty also treats null as empty, so a null action name is dropped too.
		if (!TextUtils.isEmpty(actionName))
			screenManager.recordLog(actionType, integerType, actionName, intVal, strVal, extend);
	}

	public void requestBannerList(SyncBannerCallBack syncBannerCallBack) {
		screenManager.requestBannerList(syncBannerCallBack);
	}

	public void requestCustomList(SyncCutomCallBack syncCustomCallBack) {
		screenManager.requestCustomList(syncCustomCallBack);
	}

	public void requestSubTypeList(SyncSubTypeCallBack syncSubTypeCallBack) {
		screenManager.requestSubTypelist(syncSubTypeCallBack);
	}

	public void requestMagazineDetail(int magazineId, SyncMagazineDetail syncMagazineDetail) {
		screenManager.requestMagazineDetail(magazineId, syncMagazineDetail);
	}

	public List<Subscribe> findAllMagazines() {
		return screenManager.findAllMagazine();
	}

	public long insertSubscription(int mgzId, String mgzTitle, String mgzImgUrl, boolean isCancel) {
		return screenManager.insertSubscription(mgzId, mgzTitle, mgzImgUrl, isCancel);
	}

	public boolean isSubscribed(int mgzId) {
		return screenManager.isSubscripion(mgzId);
	}

	public ArrayList<ScreenImg> getLocalImgs() {
		return screenManager.getLocalImgs();
	}

	public ArrayList<ScreenImg> getCollectImgs() {
		return screenManager.getCollectImgs();
	}

	public ArrayList<String> getNewImgDays() {
		return screenManager.getNewImgDays();
	}

	public ArrayList<ScreenImg> getNewImgs(String day) {
		return screenManager.getNewImgs(day);
	}

	public ArrayList<String> getType() {
		return screenManager.getType();
	}

	public ArrayList<ScreenImg> getTypeImg(String typeId) {
		return screenManager.getTypeImg(typeId);
	}

	public boolean addLocalImg(String imgUrl) {
		return screenManager.addLocalImg(imgUrl);
	}

	public void addLocalImgs(ArrayList<String> imgUrl) {
		// The whole list goes to the SDK's list-taking overload in one call, and no per-item
		// result is returned.
		screenManager.addLocalImg(imgUrl);
	}

	public int deleteLocalImg(String imgUrl, boolean isSql) {
		return screenManager.deletImgLocal(imgUrl, isSql);
	}

	public void setDailyNum(int dailyNum) {
		screenManager.setDailyNum(dailyNum);
	}

	public ArrayList<Catalogue> getShowCatalogues() {
		return screenManager.getshow_catalogue();
	}

	public boolean deleteImg(int imgId, int magazineId, int dailyId) {
		return screenManager.deletImg(imgId, magazineId, dailyId);
	}

	public boolean deleteMagazine(int magazineId, int dailyId) {
		return screenManager.deletmagazine(magazineId, dailyId);
	}

	public void uploadLogPv() {
		screenManager.uploadLogPv();
	}

	public void setNeedPush(boolean b) {
		screenManager.setNeedpush(b);
	}
}
