/*
 * Builds a magazine-image request from the user's subscriptions and writes the server's image list
 * into the local database. load() packs every subscribed magazine id and its last update time into
 * the request JSON before handing off to the base load, because get_data returns that stored
 * string. dealJSRespont then updates or inserts each record in t_imgs and rebuilds t_nextimgs, all
 * inside one transaction. recordNum tallies newly inserted images per magazine, using imgList to
 * skip image ids already counted in the same response; the tallies end up in t_num and
 * t_subscribe, and the server's ip is stored.
 */
package com.aldaria.image.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.Settings;
import com.aldaria.image.been.Subscribe;
import com.aldaria.image.dao.impl.UserDaoImpl;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.utils.ApiScreen;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.TimeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMagazineImage  extends BaseProtocol<String> {
	/**
	 * 请求参数的 JSON 字符串
	 */
	private String magazine_ids = "";
	/**
	 * Magazine ids joined with no separator, reset on each load, so ids 3 and 12 give "312".
	 */
	private String magazine_key = "";
	private ApiScreen apiScreen;
	
	/**
	 * Turns the base caching flag off; getKey returns null for the same reason.
	 */
	public GetMagazineImage(Context context) {
		super(context);
		setDocache(false);
		apiScreen = new ApiScreen(context, new Handler());
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String get_a() {
		return "getMagazineImageByIdv6";
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_data() {
		return magazine_ids;
	}

	/**
	 * Must run before the request goes out, since get_data only returns what this method stores in
	 * magazine_ids.
	 */
	public void load(int flag, LoadCallBack callBack, List<Subscribe> subs) {
		try {
			JSONObject data = getPublicParameter();
			JSONArray array = new JSONArray();
			magazine_key="";
			// Falls back to 5 daily images and push enabled (1) when the preferences were never
			// saved.
			int dailynumber = PreferenceManager.getDefaultSharedPreferences(
					context).getInt("haokan_dailynum", 5);
			int is_push = PreferenceManager.getDefaultSharedPreferences(context)
					.getInt("haokan_is_push", 1);
			for (Subscribe sub : subs) {
				JSONObject object = new JSONObject();
				int id = sub.getMagazine_id();
				magazine_key+=id;
				object.put("id", id);
				// Update times are kept in milliseconds but sent in seconds, e.g. 1500000 becomes
				// 1500.
				object.put("last_time", sub.getUpdate_time() / 1000);
				array.put(object);
			}
			data.put("magazine", array);
			data.put("dailynum", dailynumber);
			data.put("size", Settings.getScreenSize(context));
			data.put("need_push", is_push);
			// The whole request object is kept here; on a JSONException the value from the
			// previous load stays and the request still goes out.
			magazine_ids = data.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.load(flag, callBack);
	}

	/**
	 * Field names handed to apiScreen.packToValues so each response record is turned into a t_imgs
	 * row.
	 */
	@Override
	public String paserJson(String json) throws JSONException {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("img_id");
		keys.add("title");
		keys.add("content");
		keys.add("url_img");
		keys.add("size");
		keys.add("file_size");
		keys.add("url_click");
		keys.add("start_time");
		keys.add("end_time");
		keys.add("url_pv");
		keys.add("type_id");
		keys.add("type_name");
		keys.add("bgcolor");
		keys.add("music");
		keys.add("video");
		keys.add("img_type");
		keys.add("create_time");
		keys.add("order_type");
		keys.add("magazine_id");
		keys.add("magazine_name");
		keys.add("daily_id");
		keys.add("is_push");
		keys.add("tag");
		keys.add("url_click_title");
		keys.add("music_title");
		keys.add("video_title");
		keys.add("music_author");
		keys.add("trace_id");
		return dealJSRespont(json, keys);
	}

	/**
	 * Returns "success" only when err_code is 0, and null for an empty body or any other code; a
	 * missing err_code or ip throws JSONException.
	 */
	public String dealJSRespont(String json, ArrayList<String> keys)
			throws JSONException {
		String errcode = null;
		if (!TextUtils.isEmpty(json)) {
			JSONObject json_res = new JSONObject(json);
			int errorCode = json_res.getInt("err_code");

			if (errorCode == 0) {
				// The data section is optional; without it only the ip is stored, but when present
				// it must parse as an array.
				if (json_res.has("data")
						&& !TextUtils.isEmpty(json_res.getString("data"))) {

					Cursor cursor = null;
					JSONArray jsonarray = json_res.getJSONArray("data");

					// Every write below shares one transaction; endTransaction in finally commits
					// only if setTransactionSuccessful was reached.
					DataBaseHelper.getInstanceDB(context).beginTransaction();
					try {
						String curtime = TimeManager
								.dateTimeLongToString(System.currentTimeMillis());
						ArrayList<Subscribe> subs = new ArrayList<Subscribe>();
						// t_nextimgs is emptied first so it ends up holding just this response's
						// records, refilled by updatenext.
						DataBaseHelper.getInstanceDB(context).delete(
								"t_nextimgs", null, null);

						for (int i = 0; i < jsonarray.length(); i++) {
							ContentValues values = new ContentValues();

							boolean isNeeddown = false;
							JSONObject child = jsonarray.getJSONObject(i);
							apiScreen.packToValues(child, values, curtime,
									keys

							);

							// 杂志是否需计数
							if (cursor != null)
								cursor.close();
							// The previous cursor is closed before this reassignment, so at most
							// one query cursor is open at a time.
							cursor = DataBaseHelper.getInstanceDB(context)
									.query("t_imgs", null,
											"img_id=? and magazine_id=? and daily_id=?",
											new String[] {
													child.getString("img_id"),
													child.getString("magazine_id"),
													child.getString("daily_id") },
											null, null, null);
							if (cursor != null) {
								// A row with the same img_id, magazine_id and daily_id is
								// overwritten and not counted; only a fresh insert sets
								// isNeeddown.
								if (cursor.moveToNext()) {
									DataBaseHelper
											.getInstanceDB(context)
											.update("t_imgs",
													values,
													"img_id=? and magazine_id=? and daily_id=?",
													new String[] {
															child.getString("img_id"),
															child.getString("magazine_id"),
															child.getString("daily_id") });
								} else {
									long l = DataBaseHelper.getInstanceDB(
											context).insert("t_imgs", null,
											values);
									HaokanLog.d("insertID="+l);
									isNeeddown = true;
								}
							}

							if (isNeeddown)
								recordNum(subs, child, true);
							updatenext(child);
						}
						long inserttime = System.currentTimeMillis();

						// Writes one t_num row per magazine with its count of newly inserted
						// images, stamped with the same curtime as the image rows.
						for (Subscribe sub : subs) {
							ContentValues attr = new ContentValues();
							int magazine_id = sub.getMagazine_id();
							attr.put("type_id", sub.getType_id());
							attr.put("needdown_num", sub.getNeeddown_num());
							attr.put("update_time", curtime);
							attr.put("magazine_id", magazine_id);
							DataBaseHelper.getInstanceDB(context).insert(
									"t_num", null, attr);
							ContentValues val = new ContentValues();
							// Magazine 0 gets a t_subscribe row created if none exists; when one
							// exists it is updated with the same id.
							if (magazine_id == 0) {
								val.put("magazine_id", magazine_id);
								Cursor subCursor = DataBaseHelper
										.getInstanceDB(context)
										.query("t_subscribe",
												new String[] { "magazine_id" },
												"magazine_id=?",
												new String[] { "0" }, null,
												null, null);
								int subCount = subCursor.getCount();
								subCursor.close();
								if (subCount > 0) {
									DataBaseHelper.getInstanceDB(context)
											.update("t_subscribe", val,
													"magazine_id=?",
													new String[] { "0" });
								} else
									DataBaseHelper.getInstanceDB(context)
											.insert("t_subscribe", null, val);
							} else {
								// Other magazines are only updated, never inserted, and only when
								// the tally carries a positive update time.
								val.put("update_time", sub.getUpdate_time());
								if (sub.getUpdate_time() > 0) {
									DataBaseHelper.getInstanceDB(context)
											.update("t_subscribe", val,
													"magazine_id=?",
													new String[] { magazine_id
															+ "" });
									HaokanLog.xd("update 杂志= "
                                            +magazine_id+",更新时间："
                                            +sub.getUpdate_time());
								}
							}
						}
						// Emptied so the next response counts its images afresh.
						imgList.clear();
						if (cursor != null)
							cursor.close();
						DataBaseHelper.getInstanceDB(context)
								.setTransactionSuccessful();
					} finally {
						if (cursor != null)
							cursor.close();
						DataBaseHelper.getInstanceDB(context).endTransaction();
					}
				}
				ContentValues value = new ContentValues();
				// The ip is read even when the data section is absent, kept in a global field and
				// persisted.
				GloableParameters.IP = json_res.getString("ip");
				UserDaoImpl.setIp(context, GloableParameters.IP);
				
				errcode = "success";
				HaokanLog.xi("GloableParameters.IP = " + GloableParameters.IP);
			} 
		}
		return errcode;
	}

	/**
	 * Skips records missing any of the three ids; a value that is not an integer throws
	 * NumberFormatException, which is caught, and no row is added.
	 */
	private void updatenext(JSONObject child) {
		if (child.has("magazine_id")&&child.has("daily_id")&&child.has("img_id")) {
			try {
				int img_id = Integer.valueOf(child.getString("img_id"));
				int magazine_id = Integer.valueOf(child.getString("magazine_id"));
				int daily_id = Integer.valueOf(child.getString("daily_id"));
				ContentValues values = new ContentValues();
				values.put("img_id", img_id);
				values.put("magazine_id", magazine_id);
				values.put("daily_id", daily_id);
				DataBaseHelper.getInstanceDB(context).insert("t_nextimgs",
						null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Image ids already counted in the current response; the match uses img_id alone, so one image
	 * listed under two magazines is counted once.
	 */
	ArrayList<Integer> imgList = new ArrayList<Integer>();

	/**
	 * Find-or-add tally: records for img 7 and 8 in magazine 2 and img 9 in magazine 5 yield
	 * magazine 2 with needdown_num 2 and magazine 5 with 1.
	 */
	public void recordNum(ArrayList<Subscribe> magazines, JSONObject json_res,
			boolean isInsertUpdateTime) {
		try {
			if (json_res.has("magazine_id")&&json_res.has("type_id")&&json_res.has("img_id")) {
				int magazine_id = Integer.valueOf(json_res
						.getString("magazine_id"));
				int type_id = Integer.valueOf(json_res.getString("type_id"));
				Integer img_id = Integer.valueOf(json_res.getString("img_id"));
				if(!imgList.contains(img_id)){
					imgList.add(img_id);
					// The first entry in an empty list gets no magazine name; later new entries
					// take it from type_name.
					if(magazines.size()==0){
						Subscribe sub1=new Subscribe();
						sub1.setMagazine_id(magazine_id);
						sub1.setType_id(type_id);
						sub1.setNeeddown_num(1);
						if (isInsertUpdateTime) {
							sub1.setUpdate_time(System.currentTimeMillis());
						}
						magazines.add(sub1);
					}else{
						int i = 0;
						for (i = 0; i < magazines.size(); i++) {
							final Subscribe subscribe = magazines.get(i);
							if (subscribe.getMagazine_id() == magazine_id) {
								subscribe.setNeeddown_num(subscribe
										.getNeeddown_num() + 1);
								break;
							}
						}
						// i reaches the list size only when the loop ended without finding the
						// magazine, so a new tally is added.
						if (i == magazines.size()) {
							Subscribe sub = new Subscribe();
							sub.setMagazine_name(json_res.getString("type_name"));
							sub.setMagazine_id(magazine_id);
							sub.setNeeddown_num(1);
							sub.setType_id(type_id);
							if (isInsertUpdateTime) {
								sub.setUpdate_time(System.currentTimeMillis());
							}
							magazines.add(sub);
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
