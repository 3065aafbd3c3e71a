/*
 * Static helpers over the app's SQLite store, reached through DataBaseHelper.getInstanceDB, that
 * read image rows into ScreenImg lists, send or queue page-view URLs, record the user and
 * dislikes, and prune old image rows and their files. Most readers run a query and pass each row
 * to addListFirst, which maps columns onto a ScreenImg and uses a caller-supplied id list to drop
 * repeats. A per-type batch counts as complete when its downloaded rows for one type_id and
 * create_time equal the needdown_num that t_num stores for the same pair; getType, delOlddata and
 * getTypeImg all apply that test. getType holds the lock field while it runs, and delOlddata locks
 * on the Context it is given.
 */
package com.aldaria.image.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.dao.impl.UserDaoImpl;
import com.aldaria.image.utils.ApiScreen;
import com.aldaria.image.utils.CheckNetWork;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.TimeManager;
import com.aldaria.image.utils.UserID;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DBUtil {
	/**
	 * Monitor held by getType for its whole run; no other method in this class synchronizes on it.
	 */
	static String lock = "lock";

	public static void uploadPV(Context context, String url)
			throws Exception {
		// Placeholders are filled before branching, so both the immediate send and the stored
		// t_upload_pv row carry the finished URL; off Wi-Fi nothing is sent here, the row is only
		// inserted.
		String urlPV = getpv(context, url);

		if (CheckNetWork.checkWifi(context)) {
			new DataLoadThread(urlPV).start();
		} else {
			ContentValues values = new ContentValues();
			// Used only as the create_time value, so two calls in the same millisecond store the
			// same number.
			long uniqueID = System.currentTimeMillis();
			values.put("url_pv", urlPV);
			values.put("create_time", Long.valueOf(uniqueID));
			DataBaseHelper.getInstanceDB(context).insert("t_upload_pv", null,
					values);
		}
	}

	/**
	 * Each macro is replaced only when the URL contains it, so a device lookup runs only for
	 * macros actually present; a URL with no double underscore skips every check and comes back
	 * unchanged, e.g. "?os=__OS__" becomes "?os=0".
	 */
	public static String getpv(Context context, String url) {
		if (url.contains("__")) {
			if (url.contains("__OS__")) {
				url = url.replace("__OS__", "0");
			}
			if (url.contains("__IP__")) {
				url = url.replace("__IP__", UserDaoImpl.getIp(context));
			}
			if (url.contains("__MAC1__")) {
				url = url.replace("__MAC1__", UserID.getMAC(context));
			}
			if (url.contains("__ANDROIDID1__")) {
				// The __ANDROIDID1__ form takes the raw Settings.Secure value, while __ANDROIDID__
				// below takes the md5 form from UserID; likewise __MAC1__ gets the plain MAC and
				// __MAC__ the md5 one.
				url = url.replace("__ANDROIDID1__", Settings.Secure.getString(
						context.getContentResolver(), "android_id"));
			}
			if (url.contains("__APP__")) {
				// The single-argument URLEncoder.encode uses the platform default charset to
				// encode the fixed app name.
				url = url.replace("__APP__",
						URLEncoder.encode("示例应用"));
			}
			if (url.contains("__TIMESTAMP__")) {
				// Seconds, not milliseconds: the current millis divided by 1000.
				url = url.replace("__TIMESTAMP__",
						String.valueOf(System.currentTimeMillis() / 1000L));
			}
			if (url.contains("__MAC__")) {
				url = url.replace("__MAC__", UserID.getMac_md5(context));
			}
			if (url.contains("__IMEI__")) {
				url = url.replace("__IMEI__", UserID.getIMEI_md5(context));
			}
			if (url.contains("__ANDROIDID__")) {
				url = url.replace("__ANDROIDID__",
						UserID.getAndroid_ID_md5(context));
			}
		}
		return url;
	}

	public static void upLoadInform(Context context) {
		// The t_user row and guid are created only while UserID.getGuid is empty, so repeat calls
		// add no rows; the upload below runs on every call either way.
		if (TextUtils.isEmpty(UserID.getGuid(context))) {
			String guid = UserID.create(context);
			ContentValues values = new ContentValues();
			values.put("guid", guid);
			values.put("channel_id", com.aldaria.image.Settings.API_KEY);
			values.put("device_name", com.aldaria.image.Settings.MODEL);
			values.put("imei", UserID.getIMEI(context));
			values.put("iccid", UserID.getIccid(context));
			values.put("mobile", UserID.getMobile(context));
			values.put("screen_size", UserID.getScreenWH(context));
			values.put("mac", UserID.getMAC(context));
			values.put("os", "1");
			values.put("status", "0");
			DataBaseHelper.getInstanceDB(context).insert("t_user", null, values);
		}
		// ApiScreen is built with a null second argument and asked to upload user info each time
		// this method runs.
		ApiScreen api = new ApiScreen(context, null);
		api.uploadUserInfo();
	}
	
	
	/**
	 * Returns local images (img_type 2, not deleted) in the order SQLite yields them, since no
	 * ORDER BY is given; rows with an empty url_local are skipped but kept in the table.
	 */
	public static ArrayList<ScreenImg> getLocalImgs(Context context) {
		ArrayList<ScreenImg> images = new ArrayList<ScreenImg>();
		Cursor cursor=null;
		try {
			ArrayList<String> ids = new ArrayList<String>();
			cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs",
					null, "img_type = 2 and del_flag = 0", null, null, null,
					null);
			if (cursor != null) {
				HaokanLog.d("取到本地图库"+cursor.getCount()+"张");
				while (cursor.moveToNext()) {
					// 只展示有本地图片的
					String url_local = cursor.getString(cursor
							.getColumnIndex("url_local"));
					if (!TextUtils.isEmpty(url_local)) {
						File local = new File(url_local);
						if (!local.exists()) {
							// Removes every t_imgs row with this path, not only the current one,
							// then skips adding it.
							DataBaseHelper.getInstanceDB(context).delete("t_imgs", "url_local=?", new String[] {url_local});
							continue;
						}
						addListFirst(images, ids, cursor,false);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return images;
	}
	
	/**
	 * Same file check as getLocalImgs, but on t_collect, newest collection_time first with ties
	 * broken by higher id; a fresh ids list means duplicates within this query are dropped by
	 * addListFirst.
	 */
	public static ArrayList<ScreenImg> getCollectImgs(Context context) {
		ArrayList<ScreenImg> tmpImgs = new ArrayList<ScreenImg>();
		try {
			ArrayList<String> ids = new ArrayList<String>();
			Cursor cursor = DataBaseHelper.getInstanceDB(context).query("t_collect",
					null, "del_flag = 0", null, null, null,
					"collection_time desc,id desc");
			// The cursor is closed only on this normal path after the loop.
			if (cursor != null) {
				HaokanLog.d("取到收藏图片"+cursor.getCount()+"张");
				while (cursor.moveToNext()) {
					// 只展示有本地图片的
					String url_local = cursor.getString(cursor
							.getColumnIndex("url_local"));
					if (!TextUtils.isEmpty(url_local)) {
						File local = new File(url_local);
						if (!local.exists()) {
							DataBaseHelper.getInstanceDB(context).delete("t_collect", "url_local=?", new String[] {url_local});
							continue;
						}
						addListFirst(tmpImgs, ids, cursor,false);
					}
				}
				cursor.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return tmpImgs;
	}
	
	public static ArrayList<ScreenImg> getNewImgs(Context context,String today) {
		if(today==null){
			String todayStr = TimeManager.dateTimeLongToString(System.currentTimeMillis());
			// Takes the text before the first space of the formatted current time as the day; this
			// depends on TimeManager's format containing a space, otherwise substring receives -1
			// and throws.
			today = todayStr.substring(0, todayStr.indexOf(" "));
			HaokanLog.d("today:"+today);
		}
		ArrayList<ScreenImg> tmpImgs = new ArrayList<ScreenImg>();
		try {
			ArrayList<String> ids = new ArrayList<String>();
			// The day is matched against the first 11 characters of create_time, the same key
			// getNewImgDays returns, so a value from that list can be passed straight in;
			// not-yet-downloaded rows are included here.
			Cursor cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs",
					null, "img_type = 1 and del_flag = 0 and substr( create_time,1,11)=?", new String[]{today}, null, null,
					null);
			if (cursor != null) {
				HaokanLog.d("取到"+today+"图片"+cursor.getCount()+"张");
				while (cursor.moveToNext()) {
					addListFirst(tmpImgs, ids, cursor,false);
				}
				cursor.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return tmpImgs;
	}
	
	/**
	 * The days that hold downloaded images of img_type 1, newest first, each as getNewImgs reads
	 * it: the first 11 characters of create_time.
	 */
	public static ArrayList<String> getNewImgDays(Context context) {
		ArrayList<String> days = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// The leading true makes the query DISTINCT so each day appears once, and "1 desc"
			// orders by the first selected column, the day prefix.
			cursor = DataBaseHelper.getInstanceDB(context).query(true, "t_imgs", new String[] { "substr(create_time,1,11)" },
					"img_type = 1 and del_flag = 0 and down_status = 1", null, null, null, "1 desc", null);
			while (cursor.moveToNext()) {
				days.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return days;
	}

	/**
	 * Exceptions from the query propagate to the caller instead of being caught; the cursor is
	 * still closed in finally.
	 */
	public static ArrayList<ScreenImg> getUserImgs(Context context) throws Exception {

		ArrayList<String> ids = new ArrayList<String>();
		Cursor cursor = null;
		ArrayList<ScreenImg> tmpImgs = new ArrayList<ScreenImg>();
		try {
			// start_time and end_time are compared as epoch seconds, with 0 meaning no bound on
			// that side.
			String nowTime1="" + System.currentTimeMillis() / 1000;
			int MaxImgsBack1 = com.aldaria.image.Settings.MaxImgsBack;
			//分类里面或者专栏里面筛选
			cursor = DataBaseHelper.getInstanceDB(context).rawQuery("select i.* from t_imgs i  join (select * from  t_types where is_choise = 1) t on i.[type_id] =t.type_id where img_type = 1"
						+ " and i.down_status = 1 and ((start_time = 0 and end_time = 0) or (start_time < "+ nowTime1+ " and end_time = 0) or (start_time = 0 and end_time > "+ nowTime1+ ") or (start_time < "+ nowTime1+ " and end_time > "+ nowTime1+ ")) and del_flag = 0 order by type_id,id desc limit "+MaxImgsBack1, null);
			if (cursor != null) {
				HaokanLog.d("取到" + cursor.getCount() + "张");
				while (cursor.moveToNext()) {
					addListFirst(tmpImgs, ids, cursor, false);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tmpImgs;
	}
	
	/**
	 * Skips a row whose img_id is already in ids unless it is a local image (img_type 2, del_flag
	 * 0), which may repeat: with ids holding "7", a type 1 row "7" is dropped but a live type 2
	 * row "7" is added again; isFirst true prepends instead of appending, and ids grows by each
	 * added id, so passing one ids list across several cursors dedupes across them.
	 */
	public static void addListFirst(ArrayList<ScreenImg> imgs,
			ArrayList<String> ids, Cursor cursor,boolean isFirst) {
		String img_id = cursor.getString(cursor.getColumnIndex("img_id"));
		int img_type = cursor.getInt(cursor.getColumnIndex("img_type"));
		int del_flag = cursor
				.getInt(cursor.getColumnIndex("del_flag"));
		//本地壁纸不在判断，允许相同
		if (ids.contains(img_id)&&(img_type != 2||del_flag != 0))
			return;
			ScreenImg img = new ScreenImg();
			img.setImg_id(img_id);
			img.setType_id(cursor.getString(cursor
					.getColumnIndex("type_id")));
			img.setType_name(cursor.getString(cursor
					.getColumnIndex("type_name")));
			img.setType_id1(cursor.getString(cursor
					.getColumnIndex("type_id1")));
			img.setType_name1(cursor.getString(cursor
					.getColumnIndex("type_name1")));

			img.setUrl_img(cursor.getString(cursor
					.getColumnIndex("url_img")));
			img.setUrl_local(cursor.getString(cursor
					.getColumnIndex("url_local")));
			img.setMusic_local(cursor.getString(cursor
					.getColumnIndex("music_local")));
			img.setVideo_local(cursor.getString(cursor
					.getColumnIndex("video_local")));
			img.setMusic_title(cursor.getString(cursor
					.getColumnIndex("music_title")));
			img.setMusic_author(cursor.getString(cursor
					.getColumnIndex("music_author")));
			img.setVideo_title(cursor.getString(cursor
					.getColumnIndex("video_title")));
			img.setUrl_pv(cursor.getString(cursor
					.getColumnIndex("url_pv")));
			img.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			img.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			img.setUrl_click(cursor.getString(cursor
					.getColumnIndex("url_click")));
			img.setImg_type(img_type);
			img.setIs_zan(cursor.getInt(cursor
					.getColumnIndex("is_zan")));
			img.setMagazine_id(cursor.getString(cursor
					.getColumnIndex("magazine_id")));
			img.setDaily_id(cursor.getString(cursor
					.getColumnIndex("daily_id")));
			img.setMagazine_name(cursor.getString(cursor
					.getColumnIndex("magazine_name")));

			img.setTag(cursor.getString(cursor
					.getColumnIndex("tag")));
			img.setUrl_click_title(cursor.getString(cursor
					.getColumnIndex("url_click_title")));
			img.setIs_push(cursor.getInt(cursor
					.getColumnIndex("is_push")));
			img.setTrace_id(cursor.getInt(cursor
					.getColumnIndex("trace_id")));
			// Only is_collection, order_type, create_time and collection_time are checked for
			// absence; every other column is read as if present.
			int collectionColumn=cursor
					.getColumnIndex("is_collection");
			//兼容老版本.默认1
			if(collectionColumn==-1){
				// A cursor without is_collection marks the image as collected (1).
				img.setIs_collection(1);
			}else{
				img.setIs_collection(cursor.getInt(cursor
						.getColumnIndex("is_collection")));
			}
			img.setBgcolor(cursor.getString(cursor
					.getColumnIndex("bgcolor")));
			img.setMusic(cursor.getString(cursor.getColumnIndex("music")));
			
			// Missing order_type gives order "0"; missing create_time gives the literal "no".
			int order=cursor.getColumnIndex("order_type");
			//兼容老版本.默认0
			if(order==-1){
				img.setOrder("0");
			}else{
				img.setOrder(cursor.getString(order));
			}
			int create_time=cursor.getColumnIndex("create_time");
			//兼容老版本.默认no
			if(create_time==-1){
				img.setCreate_time("no");
			}else{
				img.setCreate_time(cursor.getString(create_time));
			}
			// When collection_time is absent the field is simply not set.
			int collection_time = cursor.getColumnIndex("collection_time");
			if (collection_time != -1) {
				img.setCollection_time(cursor.getString(collection_time));
			}
				
			if (isFirst) {
				imgs.add(0, img);
			} else {
				imgs.add(img);
			}
			// Recorded after the add so later rows with this id hit the skip check above.
			ids.add(img_id);
	}
	
	/**
	 * Builds ScreenImg objects directly rather than through addListFirst, so no dedupe happens and
	 * download-state columns such as down_status, progress and media statuses are filled in.
	 */
	public static ArrayList<ScreenImg> getNeedDownImages(Context context) {
		ArrayList<ScreenImg> tmpImages = new ArrayList<ScreenImg>();
		try {
			// AND binds tighter than OR, so a row qualifies when its magazine is subscribed, or it
			// is pushed and listed in t_nextimgs, or it is img_type 3; it must then be
			// undownloaded and have no t_dislike row matching both img_id and daily_id.
			Cursor cur_day = DataBaseHelper.getInstanceDB(context).rawQuery(
					"select * from t_imgs where (magazine_id in (select magazine_id from t_subscribe)  or is_push = 1 and (img_id in (select img_id from t_nextimgs)) or img_type =3) and down_status != 1  and (img_id NOT IN (SELECT a.img_id FROM t_imgs a  JOIN t_dislike b ON a.[img_id] = b.[img_id] AND a.[daily_id] = b.[daily_id]))",
					null);
			if (cur_day != null) {
				while (cur_day.moveToNext()) {
					ScreenImg img = new ScreenImg();
					img.setImg_id(cur_day.getString(cur_day
							.getColumnIndex("img_id")));
					img.setType_id(cur_day.getString(cur_day
							.getColumnIndex("type_id")));
					img.setType_id1(cur_day.getString(cur_day
							.getColumnIndex("type_id1")));
					img.setType_name(cur_day.getString(cur_day
							.getColumnIndex("type_name")));
					img.setUrl_img(cur_day.getString(cur_day
							.getColumnIndex("url_img")));
					img.setUrl_local(cur_day.getString(cur_day
							.getColumnIndex("url_local")));
					img.setUrl_pv(cur_day.getString(cur_day
							.getColumnIndex("url_pv")));
					img.setDown_progress(cur_day.getString(cur_day
							.getColumnIndex("down_progress")));

					img.setDown_status(cur_day.getString(cur_day
							.getColumnIndex("down_status")));
					img.setTitle(cur_day.getString(cur_day
							.getColumnIndex("title")));
					img.setContent(cur_day.getString(cur_day
							.getColumnIndex("content")));
					img.setUrl_click(cur_day.getString(cur_day
							.getColumnIndex("url_click")));
					img.setStart_time(cur_day.getString(cur_day
							.getColumnIndex("start_time")));
					img.setEnd_time(cur_day.getString(cur_day
							.getColumnIndex("end_time")));
					img.setImg_type(cur_day.getInt(cur_day
							.getColumnIndex("img_type")));
					img.setIs_show(cur_day.getString(cur_day
							.getColumnIndex("is_show")));
					img.setIs_zan(cur_day.getInt(cur_day.getColumnIndex("is_zan")));
					img.setIs_collection(cur_day.getInt(cur_day.getColumnIndex("is_collection")));
					img.setCreate_time(cur_day
							.getString(cur_day.getColumnIndex("create_time")));
					img.setBgcolor(cur_day.getString(cur_day.getColumnIndex("bgcolor")));
					img.setMusic(cur_day.getString(cur_day.getColumnIndex("music")));
					img.setMagazine_id(cur_day.getString(cur_day.getColumnIndex("magazine_id")));
					img.setMusic_status(cur_day.getInt(cur_day.getColumnIndex("music_status")));
					img.setVideo_status(cur_day.getInt(cur_day.getColumnIndex("video_status")));
					img.setImg_status(cur_day.getInt(cur_day.getColumnIndex("img_status")));
					img.setVideo(cur_day.getString(cur_day.getColumnIndex("video")));
					HaokanLog.xe("getNeedDownImages Music_status ("+cur_day.getString(cur_day.getColumnIndex("img_id"))+")="+cur_day.getInt(cur_day.getColumnIndex("music_status")));
					
					tmpImages.add(img);
				}
				cur_day.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpImages;
	}
	
	/**
	 * Counts rows under exactly the same filter as getNeedDownImages; returns 0 when the query
	 * fails or yields no row.
	 */
	public static int getNeedDownImagesCount(Context context) {
		int count = 0;
		try {
			Cursor cur_day = DataBaseHelper.getInstanceDB(context).rawQuery(
					"select count(*) as imgCount from t_imgs where (magazine_id in (select magazine_id from t_subscribe)  or is_push = 1 and (img_id in (select img_id from t_nextimgs)) or img_type =3) and down_status != 1  and (img_id NOT IN (SELECT a.img_id FROM t_imgs a  JOIN t_dislike b ON a.[img_id] = b.[img_id] AND a.[daily_id] = b.[daily_id]))",
					null);
			if (cur_day != null) {
				if(cur_day.moveToNext()){
					count = cur_day.getInt(cur_day
							.getColumnIndex("imgCount"));
				}
				cur_day.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Sums file_size under the same filter as getNeedDownImages, returning 0 if the query throws.
	 */
	public static long getNeedDownImagesSize(Context context) {
		long filesize = 0;
		try {
			Cursor cur_day = DataBaseHelper.getInstanceDB(context).rawQuery(
					"select sum(file_size) as file_size from t_imgs where (magazine_id in (select magazine_id from t_subscribe)  or is_push = 1 and (img_id in (select img_id from t_nextimgs)) or img_type =3) and down_status != 1  and (img_id NOT IN (SELECT a.img_id FROM t_imgs a  JOIN t_dislike b ON a.[img_id] = b.[img_id] AND a.[daily_id] = b.[daily_id]))",
					null);
			// Prints the SQL text to standard output on every call.
			System.out.println("getNeedDownImagesSize="+"select sum(file_size) as file_size from t_imgs where (magazine_id in (select magazine_id from t_subscribe)  or is_push = 1 and (img_id in (select img_id from t_nextimgs)) or img_type =3) and down_status != 1  and (img_id NOT IN (SELECT a.img_id FROM t_imgs a  JOIN t_dislike b ON a.[img_id] = b.[img_id] AND a.[daily_id] = b.[daily_id]))");
			if (cur_day != null) {
				if(cur_day.moveToNext()){
					 filesize = cur_day.getLong(cur_day
							.getColumnIndex("file_size"));
				}
				cur_day.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return filesize;
	}
	
	/**
	 * Starts an ImgCleanThread with the given handler, count and flag and returns at once; the
	 * caller does not wait for the cleanup.
	 */
	public static  void deleteOldImgSync(final Context context,final int count,final boolean ifonlydel,final Handler handler) {
		ImgCleanThread th = new ImgCleanThread(handler,context,count ,ifonlydel);
		th.start();
	}
	
	/**
	 * Local images come first (newest id first, up to Settings.LocalImgMaxCount), then chosen-type
	 * images under the same time window as getUserImgs but ordered only by id; the shared ids list
	 * drops a type image whose id was already added, so the list can reach LocalImgMaxCount plus
	 * MaxImgsBack entries.
	 */
	public static ArrayList<ScreenImg> getUserImgsType(Context context) throws Exception {

		int imgcount=com.aldaria.image.Settings.MaxImgsBack;
		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<ScreenImg> bmImgs = new ArrayList<ScreenImg>();
		String nowTime=System.currentTimeMillis()/1000+"";
		//本地的
		Cursor cursor = DataBaseHelper.getInstanceDB(context).query(
				"t_imgs",
				null,
				"img_type = 2"
		 + " and del_flag = 0",
		null,
		null,
		null,
		"id desc",
		""+com.aldaria.image.Settings.LocalImgMaxCount);
		if (cursor != null) {
			HaokanLog.d("取到本地图库"+cursor.getCount()+"张");
			while (cursor.moveToNext()) {
				addListFirst(bmImgs, ids, cursor,false);
			}
			cursor.close();
		}
		//按专栏的
		cursor = DataBaseHelper.getInstanceDB(context).rawQuery("select i.* from t_imgs i  join (select * from  t_types where is_choise = 1) t on i.[type_id] =t.type_id where img_type = 1"
	+ " and i.down_status = 1 and ((start_time = 0 and end_time = 0) or (start_time < "+ nowTime+ " and end_time = 0) or (start_time = 0 and end_time > "+ nowTime+ ") or (start_time < "+ nowTime+ " and end_time > "+ nowTime+ ")) and del_flag = 0 order by id desc limit "+imgcount, null);

		// Unlike the first query this path logs nothing per cursor; only the combined total is
		// logged below.
		if (cursor != null) {
			while(cursor.moveToNext()) {
				addListFirst(bmImgs, ids, cursor,false);
			}
			cursor.close();
		}
		HaokanLog.d("共取到"+bmImgs.size()+"张");

		return bmImgs;
	}
	
/**
 * Upserts keyed by url_local: marks the file as a downloaded local image (img_type 2, daily_id and
 * magazine_id "-2"), updates an existing row with that path or inserts a new one, and returns the
 * new row id only on insert, 0 on update or failure.
 */
public static long insertLocalImg(Context context,String path,String bgcolor) {
		
		Cursor cursor = null;
		long id = 0;
		ContentValues initialValues = new ContentValues();
		initialValues.put("url_local", path);
		// bgcolor is written only when non-empty, so an update with no colour keeps the stored
		// one.
		if(!TextUtils.isEmpty(bgcolor)){
			initialValues.put("bgcolor", bgcolor);
		}
		initialValues.put("down_status", "1");
		initialValues.put("img_type", "2");
		initialValues.put("daily_id", "-2");
		initialValues.put("magazine_id", "-2");
		initialValues.put("create_time",
				TimeManager.dateTimeLongToString(System.currentTimeMillis()));
		try {
			// The chmod process is started but neither waited for nor read.
			Runtime.getRuntime().exec(
					"chmod 777 " + new File(path));
			cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs", null, "url_local=?", new String[]{path}, null, null,
					null);
			if (cursor != null) {
				if(cursor.moveToNext()){
					// Existing row: the update's row count is ignored and id stays 0.
					DataBaseHelper.getInstanceDB(context).update("t_imgs", initialValues, "url_local=?", new String[]{path});
				}else{
					id =  DataBaseHelper.getInstanceDB(context).insert("t_imgs", null, initialValues);
				}
			}

			
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			return id;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
//---------------------------------------分类----------------------------------
public static ArrayList<String> getType(Context context){
	// Returns chosen type ids, most recently updated first, that have at least one complete batch:
	// for each type the distinct create_time values are walked newest first, and the first batch
	// whose downloaded count equals t_num.needdown_num adds the type and stops that walk; e.g.
	// batches T2 (needs 10, has 8) and T1 (needs 6, has 6) make the type qualify via T1.
	synchronized (lock) {
		HaokanLog.xd("getType begin--------");
		ArrayList<String> type_ids=new ArrayList<String>();
		Cursor cur_type = null;
		Cursor cur_image=null;
		Cursor cur_num=null;
		Cursor cur = null;
		
		try {
			 cur_type = DataBaseHelper.getInstanceDB(context).query("t_types",new String[]{"type_id"}, "is_choise = ?", new String[]{"1"}, null, null, "update_time desc");
			if (cur_type != null) {
				while (cur_type.moveToNext()) {
					//获得专栏id
					String type_id=cur_type.getString(cur_type.getColumnIndex("type_id"));
					//专栏对应的最新要下载的创建时间
					if (cur_image != null) { cur_image.close(); }
					// Any cursor from the previous type is closed before reopening, so at most one
					// is open at a time.
					cur_image = DataBaseHelper.getInstanceDB(context).query("t_imgs",new String[]{"create_time"},"type_id=?", new String[]{type_id}, "create_time", null, "create_time desc");
					while(cur_image.moveToNext()){
						String create_time=cur_image.getString(0);
						if(create_time!=null){
							// Cursors from the previous batch are closed before the next pair is
							// opened; finally closes whichever remain.
							if (cur != null) { cur.close(); }
							if (cur_num != null) { cur_num.close(); }
							 cur = DataBaseHelper.getInstanceDB(context).query("t_imgs",new String[]{"img_id"},"type_id=? and create_time =? and down_status = 1", new String[]{type_id,create_time}, null, null, null);
							cur_num  = DataBaseHelper.getInstanceDB(context).query("t_num",new String[]{"needdown_num"},"type_id=? and update_time=?", new String[]{type_id,create_time}, null, null, null);
							if(cur_num.moveToNext()){
								String needdownnum=cur_num.getString(0);
								if(!TextUtils.isEmpty(needdownnum)){
									// Integer.valueOf unboxes for a numeric compare; a non-numeric
									// needdown_num throws and lands in the catch below.
									if(Integer.valueOf(needdownnum)==cur.getCount()){
											type_ids.add(type_id);
											break;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// On any exception the ids found so far are returned rather than an empty list.
			e.printStackTrace();
			HaokanLog.xd("---------------getType end");
			return type_ids;
		}  finally {
			if (cur_type != null) {
				cur_type.close();
			}
			if (cur_image != null) {
				cur_image.close();
			}
			if (cur != null) {
				cur.close();
			}
			if (cur_num != null) {
				cur_num.close();
			}
		}
		HaokanLog.xd("---------------getType end");
		return type_ids;
	}
}
	
	
	public static void delOlddata(Context context) {
		// Locks on the Context passed in, not on the lock field used by getType.
		synchronized (context) {
			// Stage one: rows of types with is_choise 0 are deleted and the files named in their
			// url_local are removed.
			Cursor cur_image = DataBaseHelper.getInstanceDB(context)
					.rawQuery(
							"select url_local from t_imgs where type_id in (select type_id from t_types where is_choise= 0) ",
							null);
			Cursor cur_type = null;
			Cursor cur_batch = null;
			Cursor cur = null;
			try {
				DataBaseHelper
						.getInstanceDB(context)
						.execSQL("delete from t_imgs where type_id in (select type_id from t_types where is_choise= 0)");
				if (cur_image != null) {
					while (cur_image.moveToNext()) {
						String url_local = cur_image.getString(0);
						if (!TextUtils.isEmpty(url_local)) {
							File local = new File(url_local);
							local.delete();
						}
					}
				}
				// Stage two: for each chosen type, find the newest complete batch with the same
				// test as getType, then drop older rows and t_num entries.
				cur_type = DataBaseHelper.getInstanceDB(context).rawQuery(
						"select type_id from t_types where is_choise= 1 ", null);
				if (cur_type != null) {
					while (cur_type.moveToNext()) {
						String type_id = cur_type.getString(0);
						Cursor cur_num = DataBaseHelper
								.getInstanceDB(context)
								.query("t_imgs",
										new String[] { "create_time" },
										"type_id=?",
										new String[] { type_id },
										"create_time",
										null,
										"create_time desc");
						// Stays "0" only when the type has no rows; if no batch is complete it
						// ends as the last create_time the loop read.
						String create_time = "0";
						while (cur_num.moveToNext()) {
							create_time = cur_num.getString(0);
							if (create_time != null) {
								if (cur_batch != null) { cur_batch.close(); }
								cur_batch = DataBaseHelper
										.getInstanceDB(context)
										.query("t_imgs",
												new String[] { "type_name",
														"img_id", "create_time" },
												"type_id=? and create_time =? and down_status = 1",
												new String[] { type_id,
														create_time }, null,
												null, null);
								if (cur != null) { cur.close(); }
								cur = DataBaseHelper
										.getInstanceDB(context)
										.query("t_num",
												new String[] { "needdown_num" },
												"type_id=? and update_time=?",
												new String[] { type_id,
														create_time }, null,
												null, null);
								if (cur.moveToNext()) {
									String needdownnum = cur.getString(0);
									if (!TextUtils.isEmpty(needdownnum)) {
										if (Integer.valueOf(needdownnum) == cur_batch
												.getCount()) {
											// Breaking here leaves create_time at the newest
											// complete batch, the cutoff used below.
											break;
										}
									}
								}
							}
						}
						cur_num.close();
						if (cur_batch != null) { cur_batch.close(); }
						cur_batch = DataBaseHelper.getInstanceDB(context).query(
								"t_imgs",
								new String[] { "url_local", "is_collection" },
								"type_id=? and create_time <?",
								new String[] { type_id, create_time }, null,
								null, null);

						if (cur_batch != null) {
							while (cur_batch.moveToNext()) {
								String url_local = cur_batch.getString(0);
								int is_collection = cur_batch.getInt(1);
								// 收藏的图片保留文件
								if (is_collection != 1) {
									if (!TextUtils.isEmpty(url_local)) {
										File local = new File(url_local);
										local.delete();
									}
								}
							}
						}
						// Rows older than the cutoff are deleted whether collected or not; only
						// the files of collected images survive.
						DataBaseHelper.getInstanceDB(context).delete("t_imgs",
								"type_id=? and create_time <?",
								new String[] { type_id, create_time });
						// t_num entries older than the cutoff are dropped along with their rows.
						DataBaseHelper.getInstanceDB(context).delete("t_num",
								"type_id=? and update_time <?",
								new String[] { type_id, create_time });
					}
				}
			} finally {
				if (cur_image != null) {
					cur_image.close();
				}
				if (cur_type != null) {
					cur_type.close();
				}
				if (cur_batch != null) {
					cur_batch.close();
				}
				if (cur != null) {
					cur.close();
				}
			}
		}
	}
	
//-----------------专栏最新列表---------------
	public static ArrayList<ScreenImg> getTypeImg(Context context,String type_id){
		// Returns the rows of the newest complete batch for type_id, walking create_time groups
		// newest first; if no batch is complete the list is empty, and query exceptions propagate
		// since nothing catches them.
		ArrayList<ScreenImg> imgs=new ArrayList<ScreenImg>();
		ArrayList<String> ids=new ArrayList<String>();
		Cursor cur_image = DataBaseHelper.getInstanceDB(context).query("t_imgs",new String[]{"create_time"},"type_id=?", new String[]{type_id}, "create_time", null, "create_time desc");
		Cursor cur=null;
		Cursor cur_num = null;
		try{
			while(cur_image.moveToNext()){
				String create_time=cur_image.getString(0);
				if (cur != null) { cur.close(); }
				if (cur_num != null) { cur_num.close(); }
				cur = DataBaseHelper.getInstanceDB(context).query("t_imgs", null,"type_id=? and create_time =? and down_status = 1", new String[]{type_id,create_time}, null, null, null);
				cur_num  = DataBaseHelper.getInstanceDB(context).query("t_num",new String[]{"needdown_num"},"type_id=? and update_time=? ", new String[]{type_id,create_time}, null, null, null);
				if(cur_num.moveToNext()){
					String needdownnum=cur_num.getString(0);
					if(!TextUtils.isEmpty(needdownnum)&&cur!=null){
						// The nonzero check rejects a batch whose needdown_num is "0" and which
						// has no downloaded rows, a case getType and delOlddata would accept.
						if(Integer.valueOf(needdownnum)==cur.getCount()&&cur.getCount()!=0){
							// A fresh cursor sits before its first row, so this loop visits every
							// row of the batch.
							while(cur.moveToNext()){
								addListFirst(imgs, ids, cur,false);		
							}
							break;
						}
					}
				}
			}
		}
		finally{
			if(cur_image!=null){
				cur_image.close();
			}
			if(cur!=null){
				cur.close();
			}
			if(cur_num!=null){
				cur_num.close();
			}
		}
		return imgs;
	}
	
	/**
	 * Joins the ids with commas, e.g. [3, 8] gives "3,8", and sets update_time to the current
	 * millis for those t_subscribe rows.
	 */
	public static void updateDB(ArrayList<Integer> needSubIds,Context context) {
		String magazine_ids=""; 
		for(int i=0;i<needSubIds.size();i++){
			magazine_ids+=needSubIds.get(i);
			if(i<needSubIds.size()-1){
				magazine_ids+=",";
			}
		}
		StringBuilder sql0 = new StringBuilder(
				"update t_subscribe set update_time = ");
		sql0.append(System.currentTimeMillis());
		sql0.append(" where magazine_id ");
		sql0.append(" in (");
		sql0.append(magazine_ids);
		sql0.append(")");
		DataBaseHelper.getInstanceDB(context).execSQL(sql0.toString());
		// Clears the caller's list after the update, so the caller sees it emptied.
		needSubIds.clear();
	}
	
	public static void deleteDatabaseImage(Context context){
		// Deletes every t_imgs row; files on disk are not touched.
		long resultLong = DataBaseHelper.getInstanceDB(context).delete("t_imgs", null, null);
		HaokanLog.d("删除image表："+resultLong);
	}
	
	/**
	 * Adds one t_dislike row with the current millis and no duplicate check; getNeedDownImages
	 * excludes images matched here on both img_id and daily_id.
	 */
	public static void adddisk(Context context,int img_id,int magazine_id,int daily_id){
		ContentValues initialValues = new ContentValues();
		initialValues.put("img_id", img_id);
		initialValues.put("magazine_id", magazine_id);
		initialValues.put("daily_id", daily_id);
		initialValues.put("time", System.currentTimeMillis());
		DataBaseHelper.getInstanceDB(context).insert("t_dislike", null, initialValues);
	}
	
	
}
