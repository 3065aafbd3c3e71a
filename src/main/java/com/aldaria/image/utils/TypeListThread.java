/*
 * Syncs the local t_types table with the server's type list. It holds a lock on apiScreen.context,
 * so runs that share that context do not interleave. It posts the user ids and locale, and on
 * err_code 0 upserts each returned type with cccc=1. It then deletes rows left at cccc=0 and
 * resets every row to 0 for the next run. The outcome goes to apiScreen.message under
 * api_screen_2_type_list: 1 on success, 0 with a message otherwise.
 */
package com.aldaria.image.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.db.DataBaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class TypeListThread extends Thread {
	final ApiScreen apiScreen;
	TypeListThread(ApiScreen apiScreen)
	{
		this.apiScreen = apiScreen;
	}
	@Override
	public void run() {
		synchronized (apiScreen.context) {
			try {
				if (CheckNetWork.checkNetWork(apiScreen.context) == true) {
					JSONObject data = new JSONObject();
					data.put("user_id", UserID.getGuid(apiScreen.context));
					data.put("did", UserID.getdid(apiScreen.context));

					Settings.updateCountryAndLanguage();
					data.put("country_code", Settings.CountryCode);
					data.put("language_code", Settings.LanguageCode);

					String JsonStr = data.toString();
					String url = UrlUtil.getUrl(UrlUtil.API_screen,
							UrlUtil.API_screen_a_wallpaper_typeList,
							UrlUtil.API_screen_c_wallpaper,
							UrlUtil.API_screen_v, JsonStr);
					HaokanLog.d("API:" + url);

					NetworkUtil networkUtil = new NetworkUtil();
					String data_result = networkUtil.data_load_nothread(url);
					
					if(!TextUtils.isEmpty(data_result))
					{
						JSONObject value = new JSONObject(data_result);
						int err_code = value.getInt("err_code");
						if (err_code == 0) {
							JSONArray dataStr = value.getJSONArray("data");
							for (int i = 0; i < dataStr.length(); i++) {
								JSONObject jsonObject = dataStr.getJSONObject(i);
								
								ContentValues values = new ContentValues();
								values.put("type_id", jsonObject.getString("id"));
								values.put("type_name", jsonObject.getString("title"));
								// Optional keys: when absent, an update keeps the stored value and
								// an insert leaves the column unset.
								if(jsonObject.has("sample_img"))
								{
									values.put("sample_img", jsonObject.getString("sample_img"));
								}
								if(jsonObject.has("subscribe_num"))
								{
									values.put("subscribe_num", jsonObject.getString("subscribe_num"));
								}
								// cccc=1 marks the type as present in this reply, for the sweep
								// after the loop.
								values.put("cccc", 1);
								
								// insert数据库
								Cursor cursor = DataBaseHelper
										.getInstanceDB(apiScreen.context).query(
												"t_types", null, "type_id=?",
												new String[] { jsonObject
														.getString("id") }, null,
												null, null);
								// A null cursor skips the type. It keeps cccc=0, so if it was
								// already stored, the sweep deletes it.
								if (cursor != null) {
									if (cursor.moveToNext()) {
										DataBaseHelper.getInstanceDB(apiScreen.context).update(
												"t_types", values, "type_id=?",
												new String[] { jsonObject
														.getString("id") });
									} else {
										// New types get is_choise 0 unless NEWTYPECHOISE is true,
										// in which case the column is not written.
										if(Settings.NEWTYPECHOISE == false)
										{
											values.put("is_choise", 0);
										}
										DataBaseHelper.getInstanceDB(apiScreen.context).insert(
												"t_types", null, values);
									}
									cursor.close();
								}
								
							}
							// Example: rows A and B start at 0, and the reply lists A and C. A is
							// updated to 1 and C is inserted at 1, this delete drops B, and the
							// reset leaves A and C at 0. These steps run without a transaction.
							DataBaseHelper.getInstanceDB(apiScreen.context).delete("t_types","cccc=0", null );
							ContentValues values2 = new ContentValues();
							values2.put("cccc", 0);
							DataBaseHelper.getInstanceDB(apiScreen.context).update("t_types", values2,null, null);
							
							apiScreen.message(ApiScreen.api_screen_2_type_list, 1, 0,"");
							
						} else {
							apiScreen.message(ApiScreen.api_screen_2_type_list, 0, 0,"服务器异常err_code:"+err_code);
						}
					}
					else
					{
						apiScreen.message(ApiScreen.api_screen_2_type_list, 0, 0,"无返回数据");
					}
					
				} else {
					apiScreen.message(ApiScreen.api_screen_2_type_list, 0, 0,"网络访问失败，请检查网络设置");
				}

			} catch (Exception e) {
				e.printStackTrace();
				apiScreen.message(ApiScreen.api_screen_2_type_list, 0, 0,"数据异常"+e.getMessage());
			}
		}

	}
}
