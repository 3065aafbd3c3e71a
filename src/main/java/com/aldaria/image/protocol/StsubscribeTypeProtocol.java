/*
 * Fetches subscription types for controller "magazine" and action "subscribeType", sending the
 * shared public parameters plus the UI size. paserJson turns the "data" array into SubscibeType
 * objects, each holding its id, its name and a list of Magazine beans built from its "type_images"
 * entries. getKey names the result "stsubscribetype".
 */
package com.aldaria.image.protocol;

import android.content.Context;

import com.aldaria.image.Settings;
import com.aldaria.image.been.Magazine;
import com.aldaria.image.been.SubscibeType;
import com.aldaria.image.utils.ParseJson2BeanUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StsubscribeTypeProtocol extends BaseProtocol<ArrayList<SubscibeType>> {

	public StsubscribeTypeProtocol(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "stsubscribetype";
	}

	@Override
	public ArrayList<SubscibeType> paserJson(String result) throws Exception {
		JSONObject jsonObject = new JSONObject(result);
		int errcode = jsonObject.getInt("err_code");
		// A non-zero err_code is handed to errcode_deal and the parse returns null.
		if (errcode == 0) {
			JSONArray array = jsonObject.getJSONArray("data");
			ArrayList<SubscibeType> subscibetypes = new ArrayList<SubscibeType>();
			// Any entry lacking type_id, type_name or type_images makes its getter throw, so the
			// whole list is lost instead of one entry being skipped.
			for (int i = 0; i < array.length(); i++) {
				SubscibeType type = new SubscibeType();
				JSONObject ob = array.getJSONObject(i);
				int type_id = ob.getInt("type_id");
				String type_name = ob.getString("type_name");
				JSONArray typeImagsArray = ob.getJSONArray("type_images");
				ArrayList<Magazine> magazines = new ArrayList<Magazine>();
				for (int j = 0; j < typeImagsArray.length(); j++) {
					JSONObject temp = typeImagsArray.getJSONObject(j);
					// Each image object is converted to a Magazine by ParseJson2BeanUtils and kept
					// in the same order as the JSON array.
					Magazine magazine = ParseJson2BeanUtils.parseJson2Bean(temp, Magazine.class);
					magazines.add(magazine);
				}
				type.setType_id(type_id);
				type.setType_name(type_name);
				type.setType_img(magazines);
				subscibetypes.add(type);
			}
			return subscibetypes;
		}
		errcode_deal(errcode);
		return null;
	}

	@Override
	public String get_data() {
		try {
			JSONObject data = getPublicParameter();
			data.put("size", Settings.getSizeUI(context));
			return data.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If adding "size" fails, an empty JSON object is sent instead of a partial one.
		return "{}";
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_a() {
		return "subscribeType";
	}

}
