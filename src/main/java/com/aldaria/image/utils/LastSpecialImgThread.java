/*
 * Fetches the latest special-type images for the lock screen. It takes the type list from
 * apiScreen.getUserTypes2 and builds a JSON request from the user ids, screen size, locale,
 * location, types and maximum count. It then fetches the reply on this thread and hands the raw
 * response, with the expected key names, to apiScreen.dealJSRespont under api_screen_7. With no
 * network, or on any exception, it reports 0 through apiScreen.message with a text.
 */
package com.aldaria.image.utils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.Types;
import com.aldaria.image.db.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LastSpecialImgThread extends Thread {
	final ApiScreen apiScreen;
	LastSpecialImgThread(ApiScreen apiScreen)
	{
		this.apiScreen = apiScreen;
	}
	@Override
	public void run() {
		try {
			// This read runs before the network check, so a database error here also lands in the
			// catch and is reported as 0.
			ArrayList<Types> types = apiScreen.getUserTypes2();
			if (CheckNetWork.checkNetWork(apiScreen.context) == true) {
				
				JSONObject data = new JSONObject();
				data.put("user_id", UserID.getGuid(apiScreen.context));
				data.put("did", UserID.getdid(apiScreen.context));
				
				data.put("screen_size", Settings.SCREEN_SIZE);
				// Refreshes the static locale fields before CountryCode and LanguageCode are read
				// below.
				Settings.updateCountryAndLanguage();
				data.put("country_code", Settings.CountryCode);
				data.put("language_code", Settings.LanguageCode);
				data.put("lng", Settings.lng);
				data.put("lat", Settings.lat);
				
				
				JSONArray jsonArray = new JSONArray();
				// Each type sends only its type_id; an empty list sends an empty types array.
				for (int i = 0; i < types.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type_id", types.get(i).getType_id());
					jsonArray.put(jsonObject);
				}
				data.put("types", jsonArray);
				data.put("max_num", Settings.MaxImgsBack);
				
				
				String JsonStr = data.toString();
				String url = UrlUtil.getUrl(UrlUtil.API_screen,
						UrlUtil.API_screen_a_wallpaper_getLastSpecialTypeImgForSuoping,
						UrlUtil.API_screen_c_wallpaper, UrlUtil.API_screen_v,
						JsonStr);
				HaokanLog.d("API:" + url);

				NetworkUtil networkUtil = new NetworkUtil();
				String data_result = networkUtil.data_load_nothread(url);

				// data_result is passed on without an emptiness check, so dealJSRespont gets
				// whatever the fetch returned, together with these key names.
				ArrayList<String> detail_types = new ArrayList<String>();
				detail_types.add("img_id");
				detail_types.add("title");
				detail_types.add("content");
				detail_types.add("url_img");
				detail_types.add("size");
				detail_types.add("file_size");
				detail_types.add("url_click");
				detail_types.add("start_time");
				detail_types.add("end_time");
				detail_types.add("url_pv");
				detail_types.add("type_id");
				detail_types.add("type_name");
				detail_types.add("bgcolor");
				detail_types.add("music");
				detail_types.add("img_type");
				detail_types.add("create_time");
				detail_types.add("order_type");
				apiScreen.dealJSRespont(data_result,
								detail_types, ApiScreen.api_screen_7_getLastSpecialTypeImgForSuoping);

			} else {
				apiScreen.message(ApiScreen.api_screen_7_getLastSpecialTypeImgForSuoping,0, 0,"网络访问失败，请检查网络设置");
			}

		} catch (Exception e) {
			e.printStackTrace();
			apiScreen.message(ApiScreen.api_screen_7_getLastSpecialTypeImgForSuoping,0, 0,"数据异常"+e.getMessage());
			// A transaction left open by the failed work is marked successful and then ended.
			// Writes made before the exception are therefore committed, and the shared connection
			// leaves the transaction.
			if(DataBaseHelper.getInstanceDB(apiScreen.context).inTransaction())
			{
				DataBaseHelper.getInstanceDB(apiScreen.context).setTransactionSuccessful();
				DataBaseHelper.getInstanceDB(apiScreen.context).endTransaction();
			}
		}
	}
}
