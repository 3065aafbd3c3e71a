/*
 * Asks the server which images were deleted since the last check, removes their local files and
 * t_imgs rows, then stores the server's time and IP. get_data sends the common parameters plus
 * last_time from shared preferences, and paserJson performs the deletions as a side effect. getKey
 * returns null, so BaseProtocol neither reads nor writes a cache file for this request and each
 * load goes to the server.
 */
package com.aldaria.image.protocol;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.dao.impl.UserDaoImpl;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.utils.HaokanLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteImgProtocol extends BaseProtocol<String> {
	public DeleteImgProtocol(Context context) {
		super(context);
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_a() {
		return "getDeleteId";
	}

	@Override
	public String get_data() {
		String data = "{}";
		try {
			// Used only when no time is stored yet. Current milliseconds become seconds, e.g.
			// 1234567890123 becomes "1234567890".
			String default_last_time = String.valueOf( System.currentTimeMillis()/ 1000);

			String last_time = PreferenceManager.getDefaultSharedPreferences(
					context).getString("haokan_last_get_deleteid_time",
							default_last_time);
			JSONObject json = getPublicParameter();
			json.put("last_time", last_time);
			data = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String paserJson(String json) {
		boolean isJsonNull = TextUtils.isEmpty(json);
		try {
			if (!isJsonNull) {
				JSONObject js_json = new JSONObject(json);
				int err_code = js_json.getInt("err_code");
				if (err_code == 0) {
					if (js_json.has("data") && !TextUtils.isEmpty(js_json.getString("data"))) {
						// 删除原图片
						JSONArray js_data = js_json.getJSONArray("data");
						for (int i = 0; i < js_data.length(); i++) {
							JSONObject temp_item = js_data.getJSONObject(i);
							String daily_id = temp_item.getString("daily_id");
							String img_id = temp_item.getString("image_id");
							// Both ids must be non-empty, since the query filters on both columns.
							if (!TextUtils.isEmpty(daily_id)
									&& !TextUtils.isEmpty(img_id)) {
								// 如果有url_local,就删除本地文件
								Cursor cursor = DataBaseHelper
										.getInstanceDB(context).query("t_imgs",
										new String[] { "url_local" },
										"img_id=? and daily_id=?", new String[] {
												img_id, daily_id }, null, null,
										null);
								// Every matching url_local is deleted from disk first. The rows
								// are removed only after the cursor is closed.
								if (cursor != null) {
									while (cursor.moveToNext()) {
										int deletImgLocal = AldaRiaManager
												.getInstance(context)
												.deletImgLocal(
														cursor.getString(cursor
																.getColumnIndex("url_local")),
														true);
										HaokanLog.d("删除文件："
												+ cursor.getString(cursor
														.getColumnIndex("url_local"))
												+ ",status:" + deletImgLocal);
									}
									cursor.close();
									DataBaseHelper.getInstanceDB(context).delete(
											"t_imgs", "img_id=? and daily_id=?",
											new String[] { img_id, daily_id });
								}
							}
						}
					}
					// Both ip and time are required when err_code is 0. If either is missing, the
					// JSONException skips the preference update, so the next get_data sends the
					// old last_time.
					String ip = js_json.getString("ip");
					String time = js_json.getString("time");
					PreferenceManager.getDefaultSharedPreferences(context)
							.edit().putString("haokan_last_get_deleteid_time", time).commit();
					HaokanLog.d("存的时间：" + time + ",ip:" + ip);
					UserDaoImpl.setIp(context, ip);// 存ip
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
