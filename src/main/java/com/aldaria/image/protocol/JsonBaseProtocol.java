/*
 * Provides a generic protocol whose action, category and data are set through the constructor or
 * setters and returned by get_a, get_c and get_data, with the response body passed back unparsed.
 * getOPUrl2 builds a signed GET URL: a timestamp in seconds and an MD5 signature over the sorted
 * parameters are appended to the query.
 */
package com.aldaria.image.protocol;

import android.content.Context;

import com.aldaria.image.Settings;
import com.aldaria.image.utils.HttpHelp;
import com.aldaria.image.utils.UserID;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class JsonBaseProtocol extends BaseProtocol<String> {
	
	Context context;
	String data;
	String action;
	String category;
	@Override
	public String getKey() {
		return null;
	}

	public JsonBaseProtocol(Context context){
		super(context);
		this.context = context;
	}

    public JsonBaseProtocol(Context context,String action,String category,String data){
    	super(context);
        this.context = context;
        this.action=action ;
        this.category=category;
        this.data=data;
    }
    @Override
    public String paserJson(String json) throws Exception {        
        return json;
    }
    public void setA(String action){
        this.action = action;
    }
    public void setC(String category){
        this.category=category;
    }
    public void setData(String data){
         this.data=data;
    }
    public String getOPUrl2(String url, String a, String c, String d, String v) {
        // A null payload becomes "{}", and that same value is both URL-encoded and signed.
        if (d == null)
            d = "{}";
        String data = URLEncoder.encode(d);
        String k = Settings.API_KEY;
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is computed over the raw payload, while the URL carries the encoded copy.
        String sign = getSign(a, c, k, t, v, d);
        String modeid = UserID.createdid(context);
        return url + "/?a=" + a + "&c=" + c + "&data=" + data + "&k=" + k
                + "&t=" + t + "&v=" + v + "&sign=" + sign + "&pid=" + modeid;
    }
    /**
     * 获得签名
     */
    private static String getSign(String a, String c, String k, String t,
            String v, String d) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("a", a);
        map.put("c", c);
        map.put("k", k);
        map.put("t", t);
        map.put("v", v);
        map.put("data", d);
        List<String> keys = new ArrayList<String>();
        keys.addAll(map.keySet());
        Collections.sort(keys);
        String temp = "";
        for (int i = 0; i < keys.size(); i++)
            temp += keys.get(i) + map.get(keys.get(i));
        // The secret wraps both ends of the string before hashing, and the hex digest is
        // lowercased.
        String tempbeforeMD5 = Settings.API_SEC + temp + Settings.API_SEC;
        HttpHelp http = new HttpHelp();
        return http.md5(tempbeforeMD5).toLowerCase();
    }
    @Override
    public String get_a() {
        return action;
    }
    @Override
    public String get_c() {
        return category;
    }
    @Override
    public String get_data() {
        return data;
    }
}
