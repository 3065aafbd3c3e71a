/*
 * Buffers lock-screen log entries in memory, flushes them to a cache file, then gzips and uploads
 * that file. saveDataToBean builds a LockScreenLogBean with a dwell time and extra fields and
 * passes it to saveBeanToList, which starts a CollectLogSaveThread bound to this engine when
 * exactly ten entries are buffered. saveListToCache and uploadcache share the buffer under the
 * instance lock. uploadcache flushes the buffer before zipping, so pending entries go out in the
 * same upload.
 */
package com.aldaria.image.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.been.LockScreenLogBean;
import com.aldaria.image.dao.impl.UserDaoImpl;
import com.aldaria.image.net.HttpClientUtil;
import com.aldaria.image.utils.CacheUtil;
import com.aldaria.image.utils.FileUtil;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.TimeManager;
import com.aldaria.image.utils.UserID;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectLogEngine {

	/**
	 * Single shared instance; the Context from the first getIntance call is the one kept for every
	 * later caller.
	 */
	private static CollectLogEngine logengine;
	private Context context;

	ArrayList<LockScreenLogBean> list;
	/**
	 * img_id to the time its action-1 entry was recorded; the matching action-2 entry reads it
	 * back and removes it.
	 */
	HashMap<Integer, Long> begintimemap = new HashMap<>();

	/**
	 * Time of the last IP lookup; it starts at 0, so the first call that needs a lookup performs
	 * one.
	 */
	private long last_time;

	private HttpClientUtil httpClientUtil;
	private CacheUtil cacheUtil;

	private CollectLogEngine(Context context) {
		this.context = context;
		list = new ArrayList<>();
		httpClientUtil = new HttpClientUtil(context);
		cacheUtil = CacheUtil.getIntance(context);
	}

	public static CollectLogEngine getIntance(Context context) {
		if (logengine == null) {
			logengine = new CollectLogEngine(context);
		}
		return logengine;
	}

	private static int flag = 0;

	/**
	 * @param action
	 *            动作类型
	 * @param related
	 *            关联类型
	 * @param img_id
	 *            海报ID
	 * @param magazine_id
	 *            专辑ID
	 * @param daily_id
	 *            专辑ID
	 * @param more
	 *            扩展信息
	 */
	public void saveDataToBean(int action, int related, int img_id,
							   String magazine_id, String daily_id, String... more) {
		LockScreenLogBean bean = new LockScreenLogBean(GloableParameters.id,
				UserID.getdid(context), GloableParameters.SDK_VERSION,
				GloableParameters.agent_id);
		bean.setAction(action);
		bean.setRelated(related);
		bean.setImg_id(img_id);
		bean.setMagazine_id(magazine_id);
		bean.setDaily_id(daily_id);

		// When the global IP is empty, this bean keeps a null IP, and a lookup at most once per
		// minute fills the global for later beans. E.g. 59,999 ms since last_time divides to 0 and
		// skips; 60,000 ms gives 1 and fetches.
		String ip = null;
		if (!TextUtils.isEmpty(GloableParameters.IP)) {
			ip = GloableParameters.IP;
		} else {
			// 获取IP信息 间隔取一次IP
			long nowtime = System.currentTimeMillis();
			long temp = (nowtime - last_time) / (1000 * 60);
			if (temp > 0) {
				last_time = System.currentTimeMillis();
				GloableParameters.IP = UserDaoImpl.getIp(context);
			}
		}
		bean.setIp(ip);

		long timestamp = System.currentTimeMillis();
		bean.setTimestamp(timestamp);

		// Dwell time for leaving (action 2): an entry at 1000 and a leave at 4500 give ",3500";
		// with no recorded entry it stays ",0". Extras follow, so more = {"a","b"} yields
		// ",3500,a,b".
		String info = ",0";
		if (action == 2) {// 离开
			Long tem = begintimemap.get(img_id);
			long ti = 0;
			if (tem != null) {
				ti = timestamp - tem;
				begintimemap.remove(img_id);
			}
			info = "," + String.valueOf(ti);
		} else if (action == 1) {
			begintimemap.put(img_id, timestamp);
		}
		HaokanLog.xd("记录日志：" + "more-:" + info);
		if (more != null) {
			for (String string : more) {
				Log.w("xsy", "扩展：" + string);
				info += "," + string;
			}
		}
		bean.setMore(info);

		saveBeanToList(bean);
	}

	// 保存日志到本地,先保存在内存，然后在保存在文件文件
	public void saveBeanToList(LockScreenLogBean bean) {
		synchronized (this) {
			list.add(bean);
			// The save thread is started only when the size reaches exactly ten, under the same
			// lock that guards the list.
			if (list.size() == 10) {// 一次保存10条日志
				CollectLogSaveThread thread = new CollectLogSaveThread(this);
				thread.start();
			}
		}
	}

	// 把list中的日志保存到文件中。
	final void saveListToCache(ArrayList<LockScreenLogBean> list) {
		synchronized (this) {
			if (!this.list.isEmpty()) {
				String logs = "";
				for (LockScreenLogBean bean : list) {
					logs += bean.toString() + "\n";
				}
				HaokanLog.xd("日志信息：" + "\n" + logs);
				if (!logs.equals("")) {
					CacheUtil.getIntance(context).appendtocache(
							GloableParameters.logcache_name,
							logs.substring(0, logs.length() - 1));
				}
				this.list.clear();
			}
		}
	}

	// 把文件定义发送出去
	public void uploadcache(boolean tag) throws Exception {
		// Flushing first writes buffered entries into the cache file before it is zipped.
		saveListToCache(list);
		synchronized (this) {
			String filename = GloableParameters.logcache_name;
			File sendfile = cacheUtil.newFile(filename);
			if (sendfile != null && sendfile.exists()) {
				String path = sendfile.getPath();
				// The local zip name and the server key each call currentTimeMillis separately, so
				// their numeric parts can differ; the server key groups uploads by id, year and
				// month.
				path += UserID.getdid(context)+System.currentTimeMillis() + ".gzip";
				String serverfile = "sdklog/" + GloableParameters.id + "/"
						+ TimeManager.timestamptoyear() + "/"
						+ TimeManager.timestamptomonth() + "/"
						+ UserID.getdid(context)+System.currentTimeMillis() + ".gz";

				// A null result from the zip step ends the call without uploading anything.
				if (FileUtil.zip(sendfile.getPath(), path) == null) {
					return;
				}
				HaokanLog.d("上传日志：" + "filename:" +path);

				httpClientUtil.upload(path, serverfile, ".gz",tag);
				
			}
		}
	}

	// 定时器
	private void autoloadcache() {
		// Hands a CollectLogUploadTask bound to this engine to TimeManager.myTimer.
		TimeManager.myTimer(new CollectLogUploadTask(this));
	}
}
