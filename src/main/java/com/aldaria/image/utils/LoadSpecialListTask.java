/*
 * Runs on its own thread to fetch a list of specials from the server and report the result through
 * api.message under the api_screen_5_special_list code. It builds a JSON body with the user and
 * device ids, turns it into a request URL with UrlUtil.getUrl, and loads that URL synchronously on
 * this thread. A success reply is parsed into CBSpecial objects and sent with status 1. Each
 * failure path sends status 0 with a text message instead: no network, an empty reply, a nonzero
 * err_code or any exception.
 */
package com.aldaria.image.utils;

import android.text.TextUtils;

import com.aldaria.image.been.CBSpecial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadSpecialListTask extends Thread
{
	final ApiScreen api;

	LoadSpecialListTask(ApiScreen api)
	{
		this.api = api;
	}

	@Override
    public void run() {
        try {
            if (CheckNetWork.checkNetWork(api.context)) {
                JSONObject json = new JSONObject();
                json.put("user_id", UserID.getGuid(api.context));
                json.put("did", UserID.getdid(api.context));
                String jsonstr = json.toString();
                String str = UrlUtil.getUrl(UrlUtil.API_screen,
                        UrlUtil.API_screen_a_wallpaper_specialList,
                        UrlUtil.API_screen_c_wallpaper, UrlUtil.API_screen_v,
                        jsonstr);
                HaokanLog.d("API:" + str);
                NetworkUtil network = new NetworkUtil();
                String respont = network.data_load_nothread(str);
                if (!TextUtils.isEmpty(respont)) {

                    JSONObject jsonObject = new JSONObject(respont);
                    int serverstatus = jsonObject.getInt("err_code");
                    // Only err_code 0 counts as success; any other value is reported with the code
                    // appended to the message.
                    if (serverstatus == 0) {
                        JSONArray jsonArr = jsonObject
                                .getJSONArray("data");
                        ArrayList<CBSpecial> specialList = new ArrayList<CBSpecial>();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            // The outer reply object is not read again once data has been taken,
                            // so the same variable is reused for each array element.
                            jsonObject = jsonArr.getJSONObject(i);
                            // Each element must carry an integer id and a string title. A missing
                            // key throws JSONException, and the catch then reports a data error
                            // instead of a partial list.
                            specialList
                                    .add(new CBSpecial(jsonObject
                                            .getInt("id"), jsonObject
                                            .getString("title")));
                        }
                        api.message(ApiScreen.api_screen_5_special_list, 1, 0, specialList);
                    } else {
                        api.message(ApiScreen.api_screen_5_special_list, 0, 0, "服务器异常err_code:" + serverstatus);
                    }
                } else {
                    api.message(ApiScreen.api_screen_5_special_list, 0, 0, "无返回数据");
                }
            } else {
                api.message(ApiScreen.api_screen_5_special_list, 0, 0, "网络访问失败，请检查网络设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.message(ApiScreen.api_screen_5_special_list, 0, 0, "数据异常" + e.getMessage());
        }
    }
}
