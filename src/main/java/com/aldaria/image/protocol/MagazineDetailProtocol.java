/*
 * Fetches the details of a single magazine. load() records the id that both getKey and get_data
 * read, so it must run before the base load. paserJson turns an err_code of 0 into a one-element
 * list holding the detail, with its comma-separated sample image string split into a list. Any
 * other code goes to errcode_deal, and the result is null.
 */
package com.aldaria.image.protocol;

import android.content.Context;

import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.utils.ParseJson2BeanUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class MagazineDetailProtocol  extends BaseProtocol<ArrayList<MagazineDetail>>{
	
	int magazine_id;
	
	public MagazineDetailProtocol(Context context) {
		super(context);
	}
	
	public void load(int flag,LoadCallBack callback, int type_id){
		// The argument is named type_id but is stored as the magazine id used for the cache key
		// and the request.
		this.magazine_id = type_id;
		super.load(flag,callback);
	}

	@Override
	public String getKey() {
		// One cache entry per magazine, e.g. "magazine_id7".
		return "magazine_id"+magazine_id;
	}

	@Override
	public String get_a() {
		return "magazineDetial";
	}

	@Override
	public String get_c() {
		return "magazine";
	}

	@Override
	public String get_data() {
		try {
			JSONObject data = getPublicParameter();
			data.put("magazine_id",magazine_id);
			return data.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string is returned when building the request fails.
		return "";
	}

	@Override
	public ArrayList<MagazineDetail> paserJson(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		int err_code = object.getInt("err_code");
		if(err_code == 0){
			ArrayList<MagazineDetail> array = new ArrayList<MagazineDetail>();
			JSONObject data = object.getJSONObject("data");
			MagazineDetail sub = ParseJson2BeanUtils.parseJson2Bean(data, MagazineDetail.class);
			String sample_images = sub.getSample_image();
			ArrayList<String> links = new ArrayList<String>();
			parserSample(links,sample_images);
			sub.setSample_images(links);
			array.add(sub);
			return array;
		}else{
			errcode_deal(err_code);
		}
		return null;
	}
	
	/**
	 * "a.jpg,b.jpg" yields two links; trailing empty pieces are dropped by split, and a null
	 * string throws, which paserJson passes on to its caller.
	 */
	void parserSample(ArrayList<String> links, String sample) {
		String temp[] = sample.split(",");
		for(int i=0;i<temp.length;i++){
			links.add(temp[i]);
		}
	}

}
