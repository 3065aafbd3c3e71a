/*
 * Builds an ad-slot request URL once at construction and turns each response into local database
 * changes in t_advert and t_imgs. paserJson hands the parsed entries to dealJSRespont, which first
 * clears show_tag on every t_advert row, then upserts each listed entry with show_tag 1 and
 * mirrors it into t_imgs through addInT_imgs. Entries whose delflag is "1" lose their local image
 * files and their t_advert rows once the loop ends. The parsed result is always an empty string,
 * so callers get their data from the database and not from the return value.
 */
package com.aldaria.image.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.Settings;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.utils.CheckNetWork;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.HttpHelp;
import com.aldaria.image.utils.UrlUtil;
import com.aldaria.image.utils.UserID;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenAdvertProtocol extends BaseProtocol<String> {
	
	public ScreenAdvertProtocol(Context context) {
		super(context);
		// The URL, including its "t" timestamp, is built here only once, so every request sent by
		// one instance carries the time of construction.
		setNew_url(getUrl());
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String paserJson(String result) throws Exception {
		// Column names copied from each JSON entry into t_advert; packToValues leaves out any
		// whose value is empty, so those columns keep their stored values on update.
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("img_id");
		keys.add("title");
		keys.add("content");
		keys.add("url_img");
		keys.add("url_click");
		keys.add("url_click_title");
		keys.add("start_time");
		keys.add("end_time");
		keys.add("url_pv");
		keys.add("slot_type");
		keys.add("slot_para");
		keys.add("slot_para_index");
		keys.add("is_scroll");
		return dealJSRespont(result, keys);
	}

	private String dealJSRespont(String result, ArrayList<String> keys) throws JSONException {
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			// getInt throws a JSONException if err_code is missing; any non-zero code leaves both
			// tables untouched and still returns "".
			int err_code = jsonObject.getInt("err_code");
			if (err_code == 0) {
				Cursor temp = null;
				Cursor cursor = null;
				try {
					// A missing or empty "data" changes nothing; a non-empty value that is not an
					// array makes getJSONArray throw.
					if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						
						ContentValues contentValues = new ContentValues();
						contentValues.put("show_tag", 0);
						// Every row is hidden first, so a row not listed in this response stays at
						// show_tag 0 while only listed rows are set back to 1.
						DataBaseHelper.getInstanceDB(context).update("t_advert", contentValues, null, null);
						
						// one "?" placeholder per id to delete, the ids themselves go into del_args
						String del_imgids = "";
						ArrayList<String> del_args = new ArrayList<String>();
						for(int i=0;i<jsonArray.length();i++){
							JSONObject object = jsonArray.getJSONObject(i);
							// A flagged entry is still upserted in this pass and only deleted
							// after the loop.
							if("1".equals(object.getString("delflag"))) {
								String img_id = object.getString("img_id");
								del_imgids = del_imgids + "?,";
								del_args.add(img_id);
							}
							
							ContentValues contentValues2 = packToValues(object, keys);
							contentValues2.put("show_tag", 1);
							// The previous entry's cursor is closed before the next query, so at
							// most one stays open and the finally block closes the last one.
							if (cursor != null) {
								cursor.close();
								cursor = null;
							}
							cursor = DataBaseHelper.getInstanceDB(context).query("t_advert", null, "img_id=?", new String[] { object.getString("img_id") }, null, null, null);
							// If the query returns null, the entry is neither updated nor inserted
							// into t_advert, but it still goes to addInT_imgs.
							if (cursor != null) {
								if (cursor.moveToNext()) {
									DataBaseHelper.getInstanceDB(context).update("t_advert", contentValues2, "img_id=?", new String[] { object.getString("img_id") });
								} else {
									DataBaseHelper.getInstanceDB(context).insert("t_advert", null, contentValues2);
								}
							}
							addInT_imgs(object);
						}
						
						if(del_imgids.length() > 0){
							// Drops the trailing comma, e.g. two flagged ids "a" and "b" give
							// "?,?" and the clause "img_id IN(?,?)" with arguments [a, b].
							del_imgids = del_imgids.substring(0,del_imgids.length()-1);
							String[] delIds = del_args.toArray(new String[del_args.size()]);
							// url_local must be read before the delete below, which removes the
							// rows that hold those paths.
							temp = DataBaseHelper.getInstanceDB(context).query("t_advert", new String[]{"img_id","url_local"}, "img_id IN("+del_imgids+")", delIds, null, null, null);
							if (temp != null) {
								while(temp.moveToNext()){
									int status = AldaRiaManager.getInstance(context).deletImgLocal(temp.getString(temp.getColumnIndex("url_local")), true);
									HaokanLog.d("删除文件："+temp.getString(temp.getColumnIndex("url_local"))+",status:"+status);
								}
							}
							// Rows with these ids are removed only from t_advert; their t_imgs
							// copies stay.
							DataBaseHelper.getInstanceDB(context).delete("t_advert", "img_id IN("+del_imgids+")", delIds);
						}
						
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					if(temp != null){
						temp.close();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Upserts one entry into t_imgs keyed by img_id with img_type fixed to 3; unlike packToValues
	 * it also writes empty strings, and getString throws if any listed field is missing.
	 */
	public void addInT_imgs(JSONObject object) throws JSONException {
		Cursor cursor = null;
		try {
			cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs", null, "img_id=?", new String[] { object.getString("img_id") }, null, null, null);
			ContentValues contentValues = new ContentValues();
			contentValues.put("img_id", object.getString("img_id"));
			contentValues.put("title", object.getString("title"));
			contentValues.put("content", object.getString("content"));
			contentValues.put("url_img", object.getString("url_img"));
			
			String disclick = object.getString("url_click");
			String newclick = DBUtil.getpv(context, disclick);
			HaokanLog.xd("(节日)click = "+disclick+",url_click="+newclick);
			// url_click is stored as rewritten by DBUtil.getpv, the same rewrite packToValues
			// applies for t_advert.
			contentValues.put("url_click", newclick);
			
			contentValues.put("start_time", object.getString("start_time"));
			contentValues.put("end_time", object.getString("end_time"));
			contentValues.put("url_pv", object.getString("url_pv"));
			contentValues.put("img_type", 3);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					DataBaseHelper.getInstanceDB(context).update("t_imgs", contentValues, "img_id=?", new String[] { object.getString("img_id") });
				} else {
					DataBaseHelper.getInstanceDB(context).insert("t_imgs", null, contentValues);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * json对象组建成ContentValues
	 */
	private ContentValues packToValues(JSONObject object, ArrayList<String> localKeys) throws JSONException {
		// Any key missing from the entry makes getString throw, which aborts the whole response in
		// dealJSRespont.
		ContentValues contentValues = new ContentValues();
		for (String key : localKeys) {
			if (!TextUtils.isEmpty(key)) {
				if (!TextUtils.isEmpty(object.getString(key))) {
					if("url_click".equals(key)){
						String disclick = object.getString("url_click");
						String newclick = DBUtil.getpv(context, disclick);
						HaokanLog.xd("(节日)click = "+disclick+",url_click="+newclick);
						contentValues.put("url_click", newclick);
					}else{
						contentValues.put(key, object.getString(key));
					}
				}
			}
		}
		return contentValues;
	}

	@Override
	public String get_data() {
		// The request carries no data payload; its parameters go into the query string built by
		// getUrl.
		return "";
	}
	
	public String getUrl_CN() {
		return "http://ads.example/";
	}

	public String getUrl() {
		HttpHelp httphelp = new HttpHelp();
		// Base query is "?c=slot&a=index" from get_c and get_a; the map entries are appended after
		// it.
		String mUrlString = getUrl_CN() + "?c=" + get_c() + "&a=" + get_a();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("k", Settings.API_KEY);
		// Seconds since the epoch, so two instances built in the same second send the same value.
		String time = "" + System.currentTimeMillis() / 1000;
		paramsMap.put("t", time);
		paramsMap.put("v", UrlUtil.API_screen_v);
		
		paramsMap.put("n1", "1");
		paramsMap.put("n2", "1");
		paramsMap.put("n3", UserID.getdid(context));
		paramsMap.put("n4", GloableParameters.pid);
		paramsMap.put("n5", UserID.getVersion(context));
		paramsMap.put("n6", GloableParameters.SDK_VERSION);
		paramsMap.put("n7", String.valueOf(UserID.getWindowHeigth(context)));
		paramsMap.put("n8", String.valueOf(UserID.getWindowWidth(context)));

		/*
		 * 是否wifi网络,1是,0否
		 */
		paramsMap.put("n9", String.valueOf(CheckNetWork.checkWifi(context) ? 1 : 0));
		paramsMap.put("n10", Build.MANUFACTURER);
		paramsMap.put("n11", UserID.model);
		paramsMap.put("n12", "1");
		paramsMap.put("n13", UserID.os_ver);

		/*
		 * MAC去掉冒号后的md5，需小写
		 */
		paramsMap.put("n15", httphelp.md5(UserID.getMac(context).replace(":", "")).toLowerCase(Locale
				.getDefault()));
//		ANDROID_ID，字符串，md5格式,加密后,需小写
		paramsMap.put("n16", httphelp.md5(UserID.getAndroid_ID(context)).toLowerCase(Locale
				.getDefault()));
		/*
		 * imei的md5，需小写
		 */
		paramsMap.put("n17",httphelp.md5(UserID.getIMEI(context)).toLowerCase(Locale.getDefault()));
//		运营商名称,字符串,UTF-8编码
		paramsMap.put("n18", UserID.getNetworkOperatorName(context));
		paramsMap.put("n19", ""+UserID.getNetworkType(context));
		// HashMap iteration order is not fixed, so the order of the appended parameters may vary
		// between builds of the URL.
		Iterator<Entry<String, String>> it = paramsMap.entrySet().iterator();
		Entry<String, String> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			HaokanLog.d("next:"+(null != entry ? entry.getKey() : null));
			if (null != entry) {
				String key = entry.getKey();
				String values = entry.getValue();
				// the API key is not written to the log
				HaokanLog.d("key:"+key + " values:"+("k".equals(key) ? "***" : values));
				// Null or empty values are left out, e.g. an empty device id drops "n3" from the
				// URL entirely.
				if (!TextUtils.isEmpty(values)) {
					mUrlString = mUrlString + "&" + key + "=" + URLEncoder.encode(values);
				}
			}
		}
		return mUrlString;
	}

	@Override
	public String get_c() {
		return "slot";
	}

	@Override
	public String get_a() {
		return "index";
	}

}
