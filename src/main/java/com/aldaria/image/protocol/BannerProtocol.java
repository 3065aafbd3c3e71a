/*
 * Requests the subscription banner list (c "magazine", a "subscribeBanner") and parses the reply
 * into Banner objects, each holding a location and its images. BaseProtocol builds the request URL
 * from get_c, get_a and get_data, caches replies under getKey, and calls paserJson on cached or
 * downloaded JSON. Only the common device parameters are sent.
 */
package com.aldaria.image.protocol;

import android.content.Context;

import com.aldaria.image.been.Banner;
import com.aldaria.image.been.BannerImage;
import com.aldaria.image.utils.ParseJson2BeanUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerProtocol extends BaseProtocol<ArrayList<Banner>> {

	public BannerProtocol(Context context) {
		super(context);
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_a() {
		return "subscribeBanner";
	}

	@Override
	public String get_data() {
		String data = "{}";
		try {
			data = getPublicParameter().toString();// 其实现在data 无参数，设置的是原始参数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public ArrayList<Banner> paserJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			int err_code = jsonObject.getInt("err_code");
			if (err_code == 0) {
				JSONArray data_banner = jsonObject.getJSONArray("data");
				ArrayList<Banner> data_banner_arraylist = new ArrayList<Banner>();
				int length = data_banner.length();
				for (int i = 0; i < length; i++) {
					Banner banner_temp = new Banner();// 临时banner
					JSONObject item = data_banner.getJSONObject(i);
					String banner_location = item.getString("banner_location");
					JSONArray banner_images = item.getJSONArray("banner_images");
					ArrayList<BannerImage> temp_images = new ArrayList<BannerImage>();
					for (int j = 0; j < banner_images.length(); j++) {// 填充内部的images
						JSONObject temp = banner_images.getJSONObject(j);
						// An image that fails to map is logged and skipped, so a banner can hold
						// fewer images than the reply listed. A missing banner_location or
						// banner_images aborts the whole parse instead.
						try {
							BannerImage banner_temp_image = ParseJson2BeanUtils.parseJson2Bean(temp, BannerImage.class);
							temp_images.add(banner_temp_image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 填充及添加banner
					banner_temp.setBanner_location(banner_location);
					banner_temp.setBanner_images(temp_images);
					data_banner_arraylist.add(banner_temp);
				}
				return data_banner_arraylist;
			} else { // 错误处理
				errcode_deal(err_code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getKey() {
		// Prefix of the cache file name, e.g. "banner_0" for start 0.
		return "banner";
	}

}
