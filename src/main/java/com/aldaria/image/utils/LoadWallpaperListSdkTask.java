/*
 * Requests a wallpaper list from the getListSdk endpoint on a background thread. The request sends
 * the user's type preferences along with screen size, country, language and location. The Types
 * list comes from api.getUserTypes or api.getUserTypes2, depending on the constructor flag, and
 * each entry becomes a type_id/p_id/num object in the types array. The reply and the expected
 * field names go to api.dealJSRespont with the api_screen_3_img_list_sdk code. With no network, or
 * on any exception, status 0 is reported through api.message; after an exception, any transaction
 * still open on the shared database is also ended.
 */
package com.aldaria.image.utils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.Types;
import com.aldaria.image.db.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadWallpaperListSdkTask extends Thread
{
	final ApiScreen api;
	/**
	 * Selects which of the two ApiScreen type lists feeds the request.
	 */
	private final boolean useUserTypes;

	LoadWallpaperListSdkTask(ApiScreen api, boolean useUserTypes)
	{
		this.api = api;
		this.useUserTypes = useUserTypes;
	}

    @Override
    public void run() {
        try {
            ArrayList<Types> data;
            if (useUserTypes) {
                // The type list is read before the network check, so a failure here also lands in
                // the catch below.
                data = api.getUserTypes();
            } else {
                data = api.getUserTypes2();
            }
            if (CheckNetWork.checkNetWork(api.context)) {
                JSONObject json = new JSONObject();
                json.put("user_id", UserID.getGuid(api.context));
                json.put("did", UserID.getdid(api.context));
                json.put("screen_size",
                        Settings.SCREEN_SIZE);
                // Refreshed just before the values are read, so the request carries the current
                // country and language codes.
                Settings.updateCountryAndLanguage();
                json.put("country_code", Settings.CountryCode);
                json.put("language_code", Settings.LanguageCode);
                json.put("lng", Settings.lng);
                json.put("lat", Settings.lat);

                JSONArray jArrayT = new JSONArray();
                // An empty type list sends an empty types array; a null list throws
                // NullPointerException, which the catch reports as a data error.
                for (int i = 0; i < data.size(); i++) {
                    JSONObject jsonO = new JSONObject();
                    jsonO.put("type_id", data.get(i).getType_id());
                    jsonO.put("p_id", data.get(i).getP_id());
                    jsonO.put("num", data.get(i).getNum());
                    jArrayT.put(jsonO);
                }

                json.put("types", jArrayT);
                String jsonstr = json.toString();
                String str = UrlUtil.getUrl(UrlUtil.API_screen,
                        UrlUtil.API_screen_a_wallpaper_getListSdk,
                        UrlUtil.API_screen_c_wallpaper, UrlUtil.API_screen_v,
                        jsonstr);
                HaokanLog.d("API:" + str);
                NetworkUtil network = new NetworkUtil();
                String respont = network.data_load_nothread(str);
                // Names the keys dealJSRespont reads from each returned item. This list includes
                // file_size, which the getList task's list does not.
                ArrayList<String> fieldsList = new ArrayList<String>();
                fieldsList.add("img_id");
                fieldsList.add("title");
                fieldsList.add("content");
                fieldsList.add("url_img");
                fieldsList.add("size");
                fieldsList.add("file_size");
                fieldsList.add("url_click");
                fieldsList.add("start_time");
                fieldsList.add("end_time");
                fieldsList.add("url_pv");
                fieldsList.add("type_id");
                fieldsList.add("type_name");
                fieldsList.add("bgcolor");
                fieldsList.add("music");
                fieldsList.add("img_type");
                fieldsList.add("create_time");
                api.dealJSRespont(respont, fieldsList, ApiScreen.api_screen_3_img_list_sdk);
            } else {
                api.message(ApiScreen.api_screen_3_img_list_sdk, 0, 0, "网络访问失败，请检查网络设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.message(ApiScreen.api_screen_3_img_list_sdk, 0, 0,
                    "数据异常" + e.getMessage());
            // If a transaction is still open on the shared helper when the exception arrives, it
            // is marked successful and then ended. This commits what was written so far and
            // releases the database for other callers.
            if (DataBaseHelper.getInstanceDB(api.context).inTransaction()) {
                DataBaseHelper.getInstanceDB(api.context)
                        .setTransactionSuccessful();
                DataBaseHelper.getInstanceDB(api.context).endTransaction();
            }
        }

    }
}
