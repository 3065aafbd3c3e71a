/*
 * Fetches one wallpaper list from the getList endpoint on its own thread: either a page of a type
 * or the contents of a special. The request JSON carries the user and device ids, the request kind
 * and the screen size. It also carries either type_id, page and page_size, or special_id. Parsing
 * is handed to api.dealJSRespont with the api_screen_6_img_list code and a fixed list of expected
 * fields. A network failure or any exception is reported with status 0, and an exception also ends
 * an open transaction on the shared database.
 */
package com.aldaria.image.utils;

import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.db.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadWallpaperListTask extends Thread
{
    final ApiScreen api;
	/**
	 * The value "type" selects paged type mode; any other value, including null or empty, selects
	 * special mode.
	 */
	private final String requestType;
	private final String typeId;
	private final int page;
	private final int pageSize;
	private final String specialId;

	LoadWallpaperListTask(ApiScreen api, String requestType, String typeId, int page, int pageSize, String specialId)
	{
		this.api = api;
		this.requestType = requestType;
		this.typeId = typeId;
		this.page = page;
		this.pageSize = pageSize;
		this.specialId = specialId;
	}

    @Override
    public void run() {
        try {
            if (CheckNetWork.checkNetWork(api.context)) {
                JSONObject json = new JSONObject();
                json.put("user_id", UserID.getGuid(api.context));
                json.put("did", UserID.getdid(api.context));
                // In org.json, putting a null value removes the key, so a null requestType sends
                // no request field at all.
                json.put("request", requestType);
                // The isEmpty check keeps equals from being called on null. For example,
                // requestType "special" sends only special_id, and typeId, page and pageSize are
                // left out.
                if (!TextUtils.isEmpty(requestType)
                        && requestType.equals("type")) {
                    json.put("type_id", typeId);
                    json.put("page", page);
                    json.put("page_size", pageSize);
                } else {
                    json.put("special_id", specialId);
                }
                json.put("screen_size", Settings.SCREEN_SIZE);
                String jsonstr = json.toString();
                String str = UrlUtil.getUrl(UrlUtil.API_screen,
                        UrlUtil.API_screen_a_wallpaper_getList,
                        UrlUtil.API_screen_c_wallpaper, UrlUtil.API_screen_v,
                        jsonstr);
                HaokanLog.d("API:" + str);
                NetworkUtil network = new NetworkUtil();
                String respont = network.data_load_nothread(str);
                // Same expected fields as the SDK list task, but without file_size.
                ArrayList<String> fieldsList = new ArrayList<String>();
                fieldsList.add("img_id");
                fieldsList.add("title");
                fieldsList.add("content");
                fieldsList.add("url_img");
                fieldsList.add("size");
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
                api.dealJSRespont(respont, fieldsList, ApiScreen.api_screen_6_img_list);
            } else {
                api.message(ApiScreen.api_screen_6_img_list, 0, 0, "网络访问失败，请检查网络设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.message(ApiScreen.api_screen_6_img_list, 0, 0,
                    "数据异常" + e.getMessage());
            // Ends any transaction left open on the shared helper by marking it successful first,
            // so the work done so far is committed and the database is released.
            if (DataBaseHelper.getInstanceDB(api.context).inTransaction()) {
                DataBaseHelper.getInstanceDB(api.context)
                        .setTransactionSuccessful();
                DataBaseHelper.getInstanceDB(api.context).endTransaction();
            }
        }
    }
}
