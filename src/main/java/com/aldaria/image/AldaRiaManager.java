/*
 * Acts as a process-wide singleton facade for an image SDK. It keeps the application Context in a
 * static field and writes the API key and secret into static Settings. User actions become local
 * database flags plus entries in CollectLogEngine. Network syncs start through ApiScreen, with
 * each callback wrapped in a handler or adapter, and magazine and subscription work goes to
 * SubscriptionEngine. Call getInstance before init, because init builds the SubscriptionEngine
 * from the static context, and every subscription method needs init to have run. Downloads share
 * the static Settings.DownStatus flag.
 */
package com.aldaria.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.been.Catalogue;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.been.Types;
import com.aldaria.image.dao.impl.DownInfoDaoImpl;
import com.aldaria.image.dao.impl.ImgsDaoImpl;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.engine.CollectLogEngine;
import com.aldaria.image.engine.SubscriptionEngine;
import com.aldaria.image.listener.DeleteOldImagesCallBack;
import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.listener.SyncBannerCallBack;
import com.aldaria.image.listener.SyncCutomCallBack;
import com.aldaria.image.listener.SyncImgTypesCallBack;
import com.aldaria.image.listener.SyncImgsListCallBack;
import com.aldaria.image.listener.SyncJsonCallBack;
import com.aldaria.image.listener.SyncMagazineDetail;
import com.aldaria.image.listener.SyncMgzListCallBack;
import com.aldaria.image.listener.SyncSpecialCallBack;
import com.aldaria.image.listener.SyncSubTypeCallBack;
import com.aldaria.image.utils.ApiScreen;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.UserID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AldaRiaManager {
	/**
	 * Single shared instance; getInstance rebuilds it whenever it or the static context is null.
	 */
	private static AldaRiaManager aldaRiaManager;

	/**
	 * 上下文
	 */
	static Context context;
	/**
	 * LogHandler built in the constructor; it receives the SUCCESS messages that recordLog posts
	 * for show events.
	 */
	Handler handler;
	private CollectLogEngine logEngine;
	/**
	 * Action codes passed as collectAction to recordLog; only SHOW, PRAISE and COLLECT get extra
	 * handling there, and every code is forwarded to the log engine.
	 */
	public final int ACTION_SHOW = 1;// 显示
	public final int ACTION_COLLECT = 5;
	public final int ACTION_PRAISE = 3;
	public final int ACTION_DISLIKE = 11;
	private SubscriptionEngine subscriptionEngine;

	/**
	 * Message what-code used to debounce show events on handler.
	 */
	protected static final int SUCCESS = 1;

	/**
	 * The key is stored both as Settings.API_KEY and as GloableParameters.agent_id.
	 * SubscriptionEngine is created only here, so a rebuilt instance from getInstance needs init
	 * again before any subscription call.
	 */
	public void init(String apikey, String apisec) {
		Settings.API_KEY = apikey;
		GloableParameters.agent_id = apikey;
		Settings.API_SEC = apisec;
		subscriptionEngine = new SubscriptionEngine(AldaRiaManager.context);
	}

	/**
	 * Sets the static default-type flag first, then runs the two-argument init.
	 */
	public void init(String apikey, String apisec, boolean defaultlocalimg) {
		Settings.defaultType = defaultlocalimg;
		init(apikey, apisec);
	}

	/**
	 * Returns a fresh object each call; the fields this class uses, such as API_KEY and
	 * DownStatus, are accessed statically, so they are shared across all instances.
	 */
	public Settings getSettings() {
		return new Settings();
	}

	private AldaRiaManager(Context context) {
		handler = new LogHandler(this);
		AldaRiaManager.context = context;
		logEngine = CollectLogEngine.getIntance(AldaRiaManager.context);
	}

	/**
	 * When an instance already exists with a non-null context, the passed context is ignored and
	 * the existing one is kept.
	 */
	public static AldaRiaManager getInstance(Context context) {

		if (aldaRiaManager == null || AldaRiaManager.context == null) {
			aldaRiaManager = new AldaRiaManager(context);
		}

		return aldaRiaManager;
	}

	/**
	 * Does nothing; show events go through recordLog with ACTION_SHOW.
	 */
	@Deprecated
	/**
	 * 日志-显示
	 * @param img_id
	 */
	public void logShow(String img_id) {
	}

	/**
	 * 日志-显示
	 * 
	 * @param action
	 * @param img_id
	 */
	public void recordLog(int collectAction, int action, String img_id) {
		// Short form with no local image id, no type id and no extra values.
		recordLog(collectAction, action, img_id, null, null);
	}

	/**
	 * 添加日志
	 * 
	 * @param action
	 * @param img_id
	 * @param local_img_id
	 * @param type_id
	 */
	public void recordLog(int collectAction, int action, String img_id, String local_img_id, String type_id,
			String... more) {
		// One try covers all steps, so a failure late in the method, for example Integer.valueOf
		// on a non-numeric img_id, is only printed, and database writes already made are kept.
		try {
			// Praise uses action 1 to add and -1 to remove; any other action value changes nothing
			// locally but is still logged below.
			if (collectAction == ACTION_PRAISE) {
				if (action == 1) {
					ImgsDaoImpl.getIntance(context).insertZan(true, img_id);
				} else if (action == -1) {
					ImgsDaoImpl.getIntance(context).insertZan(false, img_id);
				}
			}
			// Debounce: the pending show message is removed and a new one posted 500 ms later.
			// Three shows at 0, 200 and 400 ms deliver only the last img_id, at about 900 ms.
			if (collectAction == ACTION_SHOW) {
				handler.removeMessages(SUCCESS);
				Message msg = handler.obtainMessage();
				msg.what = SUCCESS;
				msg.obj = img_id;
				handler.sendMessageDelayed(msg, 500);
			}

			// Collection is stored as 1 or -1, matching the action value.
			if (collectAction == ACTION_COLLECT) {
				if (action == 1) {
					ImgsDaoImpl.getIntance(context).setCollection(img_id, 1);
				} else if (action == -1) {
					ImgsDaoImpl.getIntance(context).setCollection(img_id, -1);
				}

			}
			// img_id must parse as an int; subscription calls pass "-3" to satisfy this.
			logEngine.saveDataToBean(collectAction, action, Integer.valueOf(img_id), local_img_id, type_id, more);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 收藏
	 * 
	 * @param img_id
	 */
	public void collectImg(String img_id, String local_img_id, String type_id, boolean iscollect) {
		// Maps the boolean to the same 1 / -1 encoding that recordLog uses for collection.
		if (iscollect) {
			recordLog(ACTION_COLLECT, 1, img_id, local_img_id, type_id);
			ImgsDaoImpl.getIntance(context).setCollection(img_id, 1);
		} else {
			recordLog(ACTION_COLLECT, -1, img_id, local_img_id, type_id);
			ImgsDaoImpl.getIntance(context).setCollection(img_id, -1);
		}

	}

	/**
	 * 必须手动调用上传，保证上传的时效性
	 * 
	 * @throws Exception
	 */
	public void uploadLogs() throws Exception {
		// Runs in order: flush cached logs, upload user info, then upload page-view logs. An
		// exception from the first step stops the rest and reaches the caller.
		logEngine.uploadcache(false);
		uploadUserInfo();
		ApiScreen.uploadLogPv(context);
	}

	private void uploadLogsAuto(boolean toForUpload) throws Exception {
		logEngine.uploadcache(toForUpload);
	}

	/**
	 * No-op kept for callers; use recordLog instead.
	 */
	@Deprecated
	/**
	 * @deprecated 改用recordLog(collectAction, action, img_id, local_img_id, type_id)
	 * @param img_id
	 */
	public void logClick(String img_id) {

	}

	/**
	 * No-op.
	 */
	@Deprecated
	/**
	 * @deprecated
	 
	 * @param img_id
	 */
	public void logShare(String img_id) {

	}

	/**
	 * No-op; praise is recorded by recordLog with ACTION_PRAISE and action 1.
	 */
	@Deprecated
	/**
	 * @deprecated 改用recordLog(collectAction, action, img_id, local_img_id, type_id)
	 * @param img_id
	 */
	public void logPraise(String img_id) {

	}

	/**
	 * No-op; cancelling praise is recordLog with ACTION_PRAISE and action -1.
	 */
	@Deprecated
	/**
	 * @deprecated 改用recordLog(collectAction, action, img_id, local_img_id, type_id)

	 * @param img_id
	 */
	public void logPraiseCancel(String img_id) {

	}

	/**
	 * No-op; see collectImg.
	 */
	@Deprecated
	/**
	 * @deprecated 改用recordLog(collectAction, action, img_id, local_img_id, type_id)

	 * @param img_id
	 */
	public void logCollection(String img_id) {

	}

	/**
	 * No-op; see collectImg with false.
	 */
	@Deprecated
	/**
	 * @deprecated 改用recordLog(collectAction, action, img_id, local_img_id, type_id)

	 * @param img_id
	 */
	public void logCollectionCancel(String img_id) {

	}

	/**
	 * 不喜欢
	 * 
	 * @param img_id
	 */
	public void logDisklike(String img_id) {
		// Dislike has no toggle, so action 0 is logged. recordLog catches its own errors, so this
		// try mainly covers setDislike.
		try {
			recordLog(ACTION_DISLIKE, 0, img_id);
			ImgsDaoImpl.getIntance(context).setDislike(img_id, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void upLoadLog() {
		// A null handler means no result is reported back.
		new ApiScreen(AldaRiaManager.context, null).uploadLog();
	}

	public void outDB() {
		DataBaseHelper.fuzhiwenjian(this.context.getPackageName());
	}

	public void syncImgsList(boolean flag, SyncImgsListCallBack callBack) {
		// The flag is forwarded to the request, and the result reaches callBack through
		// ImgsListHandler.
		new ApiScreen(AldaRiaManager.context, new ImgsListHandler(this, callBack)).getUserImgList(flag);
		if (Settings.AutoUploadLog) {

		} else {

		}

	}

	public ArrayList<ScreenImg> getImgsList(boolean flag) {
		ArrayList<ScreenImg> imgs = null;
		try {
			// true reads user images and false reads them by type. On an exception null is
			// returned, not an empty list.
			imgs = flag ? DBUtil.getUserImgs(context) : DBUtil.getUserImgsType(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Settings.AutoUploadLog) {

		} else {

		}

		return imgs;
	}

	public void getSpecialList(SyncSpecialCallBack callBack) {
		new ApiScreen(AldaRiaManager.context, new SpecialHandler(this, callBack)).getSpecialList();
	}

	public void getImgListSpecial(String special_id, SyncImgsListCallBack callBack) {
		// Results go through ImgsListFallbackHandler, unlike the ImgsListHandler used by
		// syncImgsList.
		new ApiScreen(AldaRiaManager.context, new ImgsListFallbackHandler(this, callBack)).getImgList("special",
				null, special_id, 0, 20);
	}

	public void syncImgTypes(SyncImgTypesCallBack callBack) {
		new ApiScreen(AldaRiaManager.context, new ImgTypesHandler(this, callBack)).getTypeList();
		if (Settings.AutoUploadLog) {
		} else {

		}
	}

	public ArrayList<Types> getImgTypes() {
		ArrayList<Types> types = new ArrayList<>();
		try {
			// Only top-level types (p_id = 0), sorted by type_id. On a null cursor or an error the
			// list returned is empty.
			Cursor c = DataBaseHelper.getInstanceDB(context).query("t_types", null, "p_id = 0", null, null, null,
					"type_id");
			if (c != null) {
				while (c.moveToNext()) {
					Types type = new Types();
					type.setType_id(c.getString(c.getColumnIndex("type_id")));
					type.setType_name(c.getString(c.getColumnIndex("type_name")));
					type.setP_id(c.getString(c.getColumnIndex("p_id")));
					type.setIs_choise(c.getInt(c.getColumnIndex("is_choise")));
					type.setSample_img(c.getString(c.getColumnIndex("sample_img")));
					type.setSubscribe_num(c.getLong(c.getColumnIndex("subscribe_num")));
					type.setUrl_local(c.getString(c.getColumnIndex("url_local")));
					types.add(type);
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return types;
	}

	/**
	 * An empty or null id is ignored.
	 */
	public void updateImgTypes(String type_id, boolean choose) {
		if (!TextUtils.isEmpty(type_id)) {
			try {
				ContentValues cv = new ContentValues();
				// Choosing also resets dislike to 0; unchoosing leaves dislike untouched.
				if (choose) {
					cv.put("is_choise", "1");
					cv.put("dislike", "0");
				} else {
					cv.put("is_choise", "0");
				}
				DataBaseHelper.getInstanceDB(context).update("t_types", cv, "type_id=?", new String[] { type_id });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateImgTypes(ArrayList<Types> types) {
		if (types != null) {
			try {
				// One ContentValues is reused for every row, so stale keys carry over unless
				// removed.
				ContentValues cv = new ContentValues();
				for (int i = 0; i < types.size(); i++) {
					if (!TextUtils.isEmpty(types.get(i).getType_id())) {
						if (types.get(i).getIs_choise() == 1) {
							cv.put("is_choise", "1");
							cv.put("dislike", "0");
						} else {
							cv.put("is_choise", "0");
							// Without this remove, a chosen row followed by an unchosen one would
							// also write dislike=0 to the second row.
							cv.remove("dislike");
						}
						// An exception stops the loop, so rows after the failing one are not
						// updated.
						DataBaseHelper.getInstanceDB(context).update("t_types", cv, "type_id=?",
								new String[] { types.get(i).getType_id() });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int downImagesCount() {
		return DBUtil.getNeedDownImagesCount(context);
	}

	public long downImagesSize() {
		return DBUtil.getNeedDownImagesSize(context);
	}

	/**
	 * 下载图片
	 */
	public void downImagesBegin(DownImgsCallBack listener) {
		// Settings.DownStatus is a single-run guard. While it is true, a second call does nothing
		// and its listener gets no callback.
		HaokanLog.xi("开始下载，" + "Settings.DownStatus：" + Settings.DownStatus);
		if (!Settings.DownStatus) {
			Settings.DownStatus = true;
			new DownImgsThread(this, listener).start();
			// Log upload runs on the calling thread after the download thread starts; its errors
			// are printed and swallowed.
			if (Settings.AutoUploadLog) {
				HaokanLog.xi("upLoadLog：日志");
				try {
					uploadLogs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
			}
		}
	}

	/*
	 * 下载自定义类型
	 * 
	 * @param listener
	 */
	public void downTypesImagesBegin(DownImgsCallBack listener) {
		// Uses the same guard as downImagesBegin, so neither download starts while the other holds
		// the flag. No logs are uploaded here.
		if (!Settings.DownStatus) {
			Settings.DownStatus = true;
			new DownTypeFileThread(AldaRiaManager.this, listener).start();
		}
	}

	/**
	 * funid 1 reports overall status: value 3 first runs subscriptionEngine.dealData, then the
	 * listener gets value and count. funid 2 reports one image, and a null path throws inside the
	 * try. With a null listener nothing runs, not even dealData.
	 */
	final void setDownImgsCallBack(DownImgsCallBack listener, int funid, int value, int count, Object path) {
		try {
			if (listener != null) {
				switch (funid) {
				case 1:
					if (value == 3) {
						HaokanLog.xi("下载结束！");
						this.subscriptionEngine.dealData();
					}
					listener.callBack(value, count);

					break;
				case 2:
					listener.imageStatus(value, path.toString(), count);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void downImagesStop() {
		// Clearing the flag is what lets a later download call start a new thread.
		Settings.DownStatus = false;
	}

	/**
	 * Returns the number of t_imgs rows deleted, or 0 for an empty path. A failed file delete is
	 * ignored and does not change the result.
	 */
	public int deletImgLocal(String urlLocal, boolean deletelocal) {
		int result = 0;
		if (!TextUtils.isEmpty(urlLocal)) {
			if (!TextUtils.isEmpty(urlLocal)) {
				result = DataBaseHelper.getInstanceDB(AldaRiaManager.context).delete("t_imgs", "url_local=?",
						new String[] { urlLocal });
			}
			if (deletelocal) {
				try {
					File dimage = new File(urlLocal);
					dimage.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return result;
	}

	public boolean deletImgLocalbyimgid(String img_id) {
		// Each row with a non-empty path gets its file and row deleted. The result is true if at
		// least one row had both deletions succeed.
		Cursor cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs", new String[] { "url_local" }, "img_id=?",
				new String[] { img_id }, null, null, null);
		boolean result = false;
		while (cursor.moveToNext()) {
			String urlLocal = cursor.getString(0);
			if (!TextUtils.isEmpty(urlLocal)) {
				File dimage = new File(urlLocal);
				boolean r1 = dimage.delete();
				int r2 = DataBaseHelper.getInstanceDB(context).delete("t_imgs", "url_local=?",
						new String[] { urlLocal });
				if (r1 && r2 > 0) {
					result = true;
				}
			}
		}
		cursor.close();
		return result;
	}

	public void deleteOldImgSync(int keepday, boolean needTypeImg, DeleteOldImagesCallBack listener) {
		// The outcome reaches listener through DeleteOldImagesHandler.
		DBUtil.deleteOldImgSync(context, keepday, needTypeImg, new DeleteOldImagesHandler(this, listener));
	}

	public boolean addLocalImg(String urlLocal) {
		boolean result = false;
		if (!TextUtils.isEmpty(urlLocal)) {
			long r = DBUtil.insertLocalImg(context, urlLocal, null);
			// The insert returns a positive row id on success, so -1 or 0 gives false.
			result = r > 0;
		}
		return result;
	}

	public boolean updateLocalImg(String urlLocal, String path) {
		// An empty path returns false without touching the database.
		return TextUtils.isEmpty(urlLocal) ? false : ImgsDaoImpl.getIntance(AldaRiaManager.context)
				.updateLocalImg(urlLocal, path);
	}

	public ArrayList<ScreenImg> getLocalImgs() {
		return DBUtil.getLocalImgs(context);
	}

	public ArrayList<ScreenImg> getCollectImgs() {
		return DBUtil.getCollectImgs(context);
	}

	public ArrayList<ScreenImg> getNewImgs(String type) {
		return DBUtil.getNewImgs(context, type);
	}

	public ArrayList<String> getNewImgDays() {
		return DBUtil.getNewImgDays(context);
	}

	public void addLocalImg(ArrayList<String> urls) {
		try {
			if (urls != null) {
				// All inserts share one transaction, so they are committed together. A null list
				// does nothing.
				DataBaseHelper.getInstanceDB(context).beginTransaction();
				for (String url : urls) {
					addLocalImg(url);
				}
				DataBaseHelper.getInstanceDB(context).setTransactionSuccessful();
				DataBaseHelper.getInstanceDB(context).endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getGuid() {
		// Returns the in-memory guid as is, which can still be null. getUuid loads it from
		// preferences first.
		return GloableParameters.guid;
	}

	public String getUuid() {
		// Falls back to the stored "haokan_uuid" preference only when the in-memory value is
		// empty.
		if (TextUtils.isEmpty(GloableParameters.guid)) {
			GloableParameters.guid = PreferenceManager.getDefaultSharedPreferences(AldaRiaManager.context)
					.getString("haokan_uuid", "");
		}
		return GloableParameters.guid;
	}

	public void setUuid(String uuid) {
		// Memory is updated, preferences are committed synchronously, then user info is uploaded
		// with no result handler.
		GloableParameters.guid = uuid;
		PreferenceManager.getDefaultSharedPreferences(AldaRiaManager.context).edit().putString("haokan_uuid", uuid)
				.commit();
		new ApiScreen(AldaRiaManager.context, null).uploadUserInfo();
	}

	/**
	 * 删除旧数据
	 */
	public void delOlddata() {
		// Clears the image tables first, then the subscription engine's own stale data.
		DBUtil.delOlddata(AldaRiaManager.context);
		this.subscriptionEngine.delDateNoMateDB();
	}

	public ArrayList<ScreenImg> getTypeImg(String name) {
		return DBUtil.getTypeImg(context, name);
	}

	public ArrayList<String> getType() {
		return DBUtil.getType(context);
	}

	public void syncSpecialTypeImg(SyncImgsListCallBack callBack) {
		// The result goes through ImgsListRefreshHandler.
		new ApiScreen(AldaRiaManager.context, new ImgsListRefreshHandler(this, callBack))
				.getLastSpecialTypeImgForSuoping();
	}

	public void requestBannerList(SyncBannerCallBack syncBannerCallBack) {
		// Each request... method wraps its callback in an adapter that the subscription engine
		// reports through.
		BannerLoadAdapter loadAdapter = new BannerLoadAdapter(this, syncBannerCallBack);
		this.subscriptionEngine.loadBannerList(loadAdapter);
	}

	public void requestCustomList(SyncCutomCallBack syncCutomCallBack) {
		CustomLoadAdapter loadAdapter = new CustomLoadAdapter(this, syncCutomCallBack);
		this.subscriptionEngine.loadCustomList(loadAdapter);
	}

	public void requestSubTypelist(SyncSubTypeCallBack syncSubTypeCallBack) {
		SubTypeLoadAdapter loadAdapter = new SubTypeLoadAdapter(this, syncSubTypeCallBack);
		this.subscriptionEngine.loadSubscibeTypeList(loadAdapter);
	}

	public void requestMagazineDetail(int Id, SyncMagazineDetail syncMagazineDetail) {
		MagazineDetailLoadAdapter loadAdapter = new MagazineDetailLoadAdapter(this, syncMagazineDetail);
		this.subscriptionEngine.loadMagazineDetailList(loadAdapter, Id);
	}

	public long insertSubscription(int magazineId, String magazineName, String sampleImg, boolean isCancel) {
		long li = -1;

		// Locks on the shared static context, so subscribe and cancel calls on different threads
		// run one at a time.
		synchronized (context) {
			if (isCancel) {
				// Cancel always logs and returns the engine's cancel result, whatever name and
				// image are passed.
				recordLog(15, -1, "-3", String.valueOf(magazineId), "0", "0");
				return this.subscriptionEngine.cancelSubscripion(magazineId);
			} else {
				// A null name or sample image skips everything and returns -1. For example,
				// insertSubscription(7, "a", "b", false) when 7 is not yet subscribed logs
				// recordLog(15, 1, "-3", "7", "0", "0") and then returns the engine insert result.
				if (magazineName != null && sampleImg != null) {
					if (!this.isSubscripion(magazineId)) {
						recordLog(15, 1, "-3", String.valueOf(magazineId), "0", "0");
						HaokanLog.xi("订阅：" + magazineId);
						return this.subscriptionEngine.insertSubscription(magazineId, magazineName, sampleImg);
					} else
						return 0;
				}
			}
		}
		return li;
	}

	public boolean isSubscripion(int magazineId) {
		return this.subscriptionEngine.isSubscripion(magazineId);
	}

	public List<Integer> findAllMagazineId() {
		return this.subscriptionEngine.findAllMagazineId();
	}

	public List<Subscribe> findAllMagazine() {
		return this.subscriptionEngine.findAllMagazine();
	}

	public void uploadUserInfo() {
		// Unlike setUuid, this upload reports back through ManagerHandler.
		new ApiScreen(AldaRiaManager.context, new ManagerHandler(this)).uploadUserInfo();
	}

	public void uploadLogPv() {
		ApiScreen.uploadLogPv(context);
	}

	/**
	 * 壁纸
	 * 
	 * @param loadMgzListCallBack
	 */
	public void loadMagazineImage(SyncMgzListCallBack loadMgzListCallBack) {
		MgzListLoadAdapter loadAdapter = new MgzListLoadAdapter(this, loadMgzListCallBack);
		this.subscriptionEngine.loadMagazineImage(loadAdapter);
	}

	public void loadAdvertImage(SyncMgzListCallBack loadMgzListCallBack) {
		MgzListSyncAdapter loadAdapter = new MgzListSyncAdapter(this, loadMgzListCallBack);
		this.subscriptionEngine.loadAdvertImage(loadAdapter);
	}

	public ArrayList<String> getDailyIds() {
		return this.subscriptionEngine.getDailyIds();
	}

	public boolean delOldMagazinedata() {
		HaokanLog.xi("删除旧数据");
		// deleteExcess runs whatever the engine returns, and only the engine's result is passed to
		// the caller.
		boolean result = this.subscriptionEngine.delOlddata();
		DownInfoDaoImpl.getInstance(context).deleteExcess();
		return result;
	}

	public ArrayList<ScreenImg> getDailyImg(String daily_id, boolean isgetAdvert) {

		return this.subscriptionEngine.getDailyImg(daily_id, isgetAdvert);
	}

	public String getDid() {
		return UserID.getdid(context);
	}

	public void setPid(String readType) {
		// Kept in memory and in the "haokan_pid" preference.
		GloableParameters.pid = readType;
		PreferenceManager.getDefaultSharedPreferences(AldaRiaManager.context).edit()
				.putString("haokan_pid", GloableParameters.pid).commit();

	}

	public void deleteDatabaseImage() {
		DBUtil.deleteDatabaseImage(context);
	}

	public ArrayList<Catalogue> getshow_catalogue() {
		return this.subscriptionEngine.getshow_catalogue();
	}

	public void setDailyNum(int pagesize) {
		// Written only to preferences, not to any in-memory field.
		PreferenceManager.getDefaultSharedPreferences(AldaRiaManager.context).edit()
				.putInt("haokan_dailynum", pagesize).commit();
	}

	public boolean deletImg(int img_id, int magazine_id, int daily_id) {
		return this.subscriptionEngine.deletImg(img_id, magazine_id, daily_id);
	}

	public boolean deletmagazine(int magazine_id, int daily_id) {
		return this.subscriptionEngine.deletmagazine(magazine_id, daily_id);
	}

	public void getJson(String action, String category, String data, String url, SyncJsonCallBack syncJsonCallBack) {
		JsonLoadAdapter loadAdapter = new JsonLoadAdapter(this, syncJsonCallBack);
		this.subscriptionEngine.getjson(action, category, data, url, loadAdapter);
	}

	public void setNeedpush(boolean needpush) {
		// Stored as 1 or 0 under "haokan_is_push".
		int push = needpush ? 1 : 0;
		PreferenceManager.getDefaultSharedPreferences(AldaRiaManager.context).edit()
				.putInt("haokan_is_push", push).commit();

	}

}
