/*
 * Response handler for a did upload. A non-empty JSON reply has its ip saved through UserDaoImpl,
 * and the haokan_did_upload preference is set to true; failures are only logged.
 */
package com.aldaria.image.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.aldaria.image.dao.impl.UserDaoImpl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DidUploadHandler extends
		AsyncHttpResponseHandler {
	final ApiScreen apiScreen;
	DidUploadHandler(ApiScreen apiScreen)
	{
		this.apiScreen = apiScreen;
	}

	// 上传成功回调
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		HaokanLog.d("上传成功 :" + responseBody);

		try {
			if (!TextUtils.isEmpty(responseBody)) {
				JSONObject value = new JSONObject(responseBody);
				// The result is discarded, but getString throws if did is absent, so such a reply
				// stores neither the ip nor the flag.
				value.getString("did");
				String ip = value.getString("ip");
				UserDaoImpl.setIp(apiScreen.context, ip);

				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(apiScreen.context);
				settings.edit()
						.putBoolean("haokan_did_upload", true).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 上传失败回调
	@Override
	public void onFailure(Throwable error, String content) {

		Log.e("ApiScreen", "上传失败 :" + content);
		super.onFailure(error, content);
	}

}
