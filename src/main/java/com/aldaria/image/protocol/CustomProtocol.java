/*
 * Requests the subscribed custom groups (c "magazine", a "subscribeCustom") with the common device
 * parameters. The reply is parsed into Custom objects, each with a type, a name and a list of
 * Magazine entries. BaseProtocol builds the request from get_c and get_a, sends get_data, caches
 * under "custom", and calls paserJson.
 */
package com.aldaria.image.protocol;

import android.content.Context;

import com.aldaria.image.been.Custom;
import com.aldaria.image.been.Magazine;
import com.aldaria.image.utils.ParseJson2BeanUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomProtocol extends BaseProtocol<ArrayList<Custom>> {

	public CustomProtocol(Context context) {
		super(context);
	}

	@Override
	public ArrayList<Custom> paserJson(String json) throws Exception {
		JSONObject jsonObject = new JSONObject(json);
		int err_code = jsonObject.getInt("err_code");
		if (err_code == 0) {
			JSONArray data_customs = jsonObject.getJSONArray("data");
			ArrayList<Custom> data_customs_arraylist = new ArrayList<Custom>();
			int length = data_customs.length();
			for (int i = 0; i < length; i++) {
				Custom custom_temp = new Custom();// 临时custom
				JSONObject item = data_customs.getJSONObject(i);
				int custom_type = item.getInt("custom_type");// 填充custom变量
				String custom_name = item.getString("custom_name");// 填充custom变量
				JSONArray custom_images = item.getJSONArray("custom_images");
				ArrayList<Magazine> temp_mags = new ArrayList<Magazine>();
				for (int j = 0; j < custom_images.length(); j++) {// 填充内部的images
					JSONObject temp = custom_images.getJSONObject(j);
					// Unlike BannerProtocol, one bad entry aborts the whole parse rather than
					// being skipped.
					Magazine mag_tempMagazine = ParseJson2BeanUtils.parseJson2Bean(temp, Magazine.class);
					temp_mags.add(mag_tempMagazine);
				}
				// 填充及添加custom
				custom_temp.setCustom_type(custom_type);
				custom_temp.setCustom_name(custom_name);
				custom_temp.setCustom_images(temp_mags);
				data_customs_arraylist.add(custom_temp);
			}
			return data_customs_arraylist;
		} else { // 错误处理
			errcode_deal(err_code);
		}
		return null;
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_a() {
		return "subscribeCustom";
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
	public String getKey() {
		return "custom";
	}

}
