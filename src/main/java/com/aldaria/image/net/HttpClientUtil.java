/*
 * Uploads a cached log file to a region-specific logging endpoint as a multipart POST, and reads
 * an "ip" field from the server's JSON reply. UploadResponseHandler receives the reply. It removes
 * cached files through the CacheUtil held here, then calls parseUserRecord, so this instance's
 * state is shared with that handler. parseUserRecord stores the IP both in GloableParameters and
 * through UserDaoImpl.
 */
package com.aldaria.image.net;

import android.content.Context;
import android.text.TextUtils;

import com.aldaria.image.GloableParameters;
import com.aldaria.image.Settings;
import com.aldaria.image.been.User;
import com.aldaria.image.dao.impl.UserDaoImpl;
import com.aldaria.image.utils.CacheUtil;
import com.aldaria.image.utils.HaokanLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil {
	Context mcontext;
	CacheUtil cacheUtil;
	public HttpClientUtil(Context context){
		mcontext=context;
		cacheUtil=CacheUtil.getIntance(context);
	}
	
	
	
	/**
	 * url_cn, url_hw and authorize are not read. Only Settings.CountryCode decides: "cn" in any
	 * letter case selects the China endpoint, and an empty or other code selects the international
	 * one.
	 */
	public void upload(String targetPath, String url_cn, String url_hw,boolean authorize) throws Exception{
		String countryCode=Settings.CountryCode;
		if (!TextUtils.isEmpty(countryCode)&&countryCode.toLowerCase().equals("cn")) {
			upload(targetPath, true);
		}else {
			upload(targetPath, false);
		}
	}
	
	
	public void upload(String targetPath, boolean isCn) throws Exception{
	    String url;
	    if (isCn) {
	        url="http://log-cn.example/?c=UploadLog&a=WpSdkUserAction";
	    }else {
	        url="http://log-intl.example/?c=UploadLog&a=WpSdkUserAction";
	    }
	    RequestParams params = new RequestParams();
	    File file = new File(targetPath);
	    // loopj's RequestParams.put throws FileNotFoundException when the file is missing, and
	    // that propagates out of upload before any request is sent.
	    params.put("file", file);
	    AsyncHttpClient client = new AsyncHttpClient();
	    client.post(url, params, new UploadResponseHandler(this, targetPath));
	}
	
	/**
	 * Malformed JSON, a missing "ip" or an empty "ip" leaves both GloableParameters.IP and the
	 * stored value unchanged; JSON errors are only logged.
	 */
	public void parseUserRecord(String json) {
		UserDaoImpl userDao=new UserDaoImpl(mcontext);
		User user=new User();
		try {
			JSONObject jsonObject=new JSONObject(json);
			if (jsonObject.has("ip")) {
				String ip=jsonObject.getString("ip");
				if (!TextUtils.isEmpty(ip)) {
					GloableParameters.IP=ip;
					//存到数据库中
					boolean saved=UserDaoImpl.setIp(mcontext, GloableParameters.IP);
					HaokanLog.d("log_update = "+saved);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
