/*
 * Builds signed API URLs from a base address, a controller c, an action a, a version and optional
 * data. getUrl gathers these with the key and a Unix-seconds timestamp t. API_URL sorts the keys,
 * hashes the signed string with the secret and moves a and c into the path. API_screen and
 * LOG_screen are mutable and start with the foreign constants.
 */
package com.aldaria.image.utils;

import android.text.TextUtils;

import com.aldaria.image.Settings;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UrlUtil {
	public static final String API_screen_CN = "http://sapi.cn.example/";
	public static final String API_screen_foreign = "http://api.foreign.example/";
	public static final String LOG_screen_CN = "http://slog.cn.example/";
	public static final String LOG_screen_foreign = "http://log.foreign.example/";
	public static String API_screen = API_screen_foreign;
	public static String LOG_screen = LOG_screen_foreign;

	// 客户端接口
	public static String API_screen_c_customer = "customer";

	public static String API_screen_a_customer_create = "create";

	public static String API_screen_c_statistics = "statistics";

	public static String API_screen_a_statistics_upload = "upload";

	// 取影像接口

	public static String API_screen_c_wallpaper = "wallpaper";

	public static String API_screen_a_wallpaper_typeList = "typeList";// 取分类列表

	public static String API_screen_a_wallpaper_getList = "getList";// 同步影像列表

	public static String API_screen_a_wallpaper_getListSdk = "getListSdk";// 同步影像列表（SDK）

	public static String API_screen_a_wallpaper_getLastSpecialTypeImgForSuoping = "getLastSpecialTypeImgForSuoping";

	public static String API_screen_a_wallpaper_specialList = "specialList";

	public static String API_screen_a_wallpaper_getDeleteId = "getDeleteId";// 需要删除的图片ID

	public static String API_screen_v = "1";

	public static String getUrl(String url_running, String api_screen_a,
			String api_screen_c, String api_screen_v, String data)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("a", api_screen_a);
		params.put("c", api_screen_c);
		params.put("k", Settings.API_KEY);
		params.put("v", api_screen_v);
		// t changes each second, so the same call later gives a new signature. Null or empty data
		// is left out of both the query and the signature.
		params.put("t", System.currentTimeMillis() / 1000 + "");
		if (!TextUtils.isEmpty(data)) {
			params.put("data", data);
		}
		return API_URL(url_running, params);
	}

	/**
	 * URL签名
	 */
	private static String API_URL(String url, HashMap<String, String> kv)
			throws Exception {
		List<String> list = new ArrayList<String>();
		list.addAll(kv.keySet());
		// Sorting fixes the order of the signature and the query; with every field set it is a, c,
		// data, k, t, v.
		Collections.sort(list);
		String sign = Settings.API_SEC;
		// 第一次拼接参数标志
		boolean isf = true;
		// 重新拼接c/a
		String c = "";
		String a = "";
		for (int i = 0; i < list.size(); i++) {
			// Every key and its raw, unencoded value are appended, including a and c: the secret,
			// then a, its value, c, its value and so on, and the secret again at the end.
			sign = sign + list.get(i) + kv.get(list.get(i));
			if (list.get(i).equals("c")) {
				c = URLEncoder.encode(kv.get(list.get(i))) + "/";
			} else if (list.get(i).equals("a")) {
				a = URLEncoder.encode(kv.get(list.get(i))) + "/";
			} else {
				// Only keys other than a and c enter the query. Since k, t and v are always
				// present, a ? is always added.
				if (isf) {
					url = url + "?";
					isf = false;
				} else {
					url = url + "&";
				}
				url = url + list.get(i) + "="
						+ URLEncoder.encode(kv.get(list.get(i)));
			}
		}
		sign = sign + Settings.API_SEC;
		// The lowercased hash is appended as the last parameter.
		String sign_md5 = new HttpHelp().md5(sign).toLowerCase(
				Locale.getDefault());
		url = url + "&sign=" + sign_md5;
		// Puts a, then c, before the ?: a=typeList and c=wallpaper give base +
		// typeList/wallpaper/?k=...&sign=....
		return url.substring(0, url.indexOf("?")) + a + c
				+ url.substring(url.indexOf("?"), url.length());
	}
}
