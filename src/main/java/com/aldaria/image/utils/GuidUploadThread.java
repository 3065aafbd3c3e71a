/*
 * Registers the user once per install. When the haokan_guid_upload flag is unset and the network
 * is up, it builds a JSON body from the first t_user row and sends it to the customer-create API
 * on this thread. On err_code 0 it writes the returned user_id and ip into t_user and sets the
 * flag. Each path ends in apiScreen.message with code api_screen_1_create_user: 1 for success, 0
 * for a set flag, no network, an empty or failed reply, or an exception.
 */
package com.aldaria.image.utils;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.db.DataBaseHelper;

import org.json.JSONObject;

class GuidUploadThread extends Thread {
	final ApiScreen apiScreen;
	GuidUploadThread(ApiScreen apiScreen)
	{
		this.apiScreen = apiScreen;
	}
	@Override
	public void run() {
		
		try {
			
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(apiScreen.context);
			// A flag that is already set is reported as 0 rather than as success, and nothing else
			// is done.
			if (settings.getBoolean("haokan_guid_upload", false) == false
					&& CheckNetWork.checkNetWork(apiScreen.context) == true) {
				JSONObject data = new JSONObject();
                data.put("os", "1");
				
	    		SQLiteDatabase mDb = DataBaseHelper.getInstanceDB(apiScreen.context);
    			Cursor cursor = null;
    			// Only the first t_user row is read; if the table is empty, the body carries just
    			// os.
    			cursor = mDb.query("t_user", null, null, null, null, null, null);
    			if(cursor!=null){
    				if (cursor.moveToNext()) {
    					data.put("user_id", cursor.getString(cursor.getColumnIndex("guid")));
    					data.put("device_name", cursor.getString(cursor.getColumnIndex("device_name")));
    					data.put("imei", cursor.getString(cursor.getColumnIndex("imei")));
    					data.put("iccid", cursor.getString(cursor.getColumnIndex("iccid")));
    					data.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
    					data.put("screen_size", cursor.getString(cursor.getColumnIndex("screen_size")));
    					data.put("mac", cursor.getString(cursor.getColumnIndex("mac")));
    					data.put("sex", cursor.getString(cursor.getColumnIndex("sex")));
    					data.put("birthday", cursor.getString(cursor.getColumnIndex("birthday")));
    					data.put("province", cursor.getString(cursor.getColumnIndex("province")));
    					data.put("city", cursor.getString(cursor.getColumnIndex("city")));
    				}
    				cursor.close();
    			}
				
				String JsonStr = data.toString();
				String url = UrlUtil.getUrl(UrlUtil.API_screen,
						UrlUtil.API_screen_a_customer_create,
						UrlUtil.API_screen_c_customer, UrlUtil.API_screen_v,
						JsonStr);
				HaokanLog.d("API:" + url);
				NetworkUtil networkUtil = new NetworkUtil();
				String data_result = networkUtil.data_load_nothread(url);
				if (!TextUtils.isEmpty(data_result)) {
					JSONObject value = new JSONObject(data_result);
					// A missing err_code throws JSONException, which the catch reports as 0.
					int err_code = value.getInt("err_code");
					if (err_code == 0) {
						JSONObject dataStr = value.getJSONObject("data");
						String user_id = dataStr.getString("user_id");
						String ip = dataStr.getString("ip");
						//更新guid

						ContentValues values = new ContentValues();
						values.put("guid", user_id);
						values.put("ip", ip);
						// A null where clause updates every t_user row with the server's user_id
						// and ip.
						DataBaseHelper.getInstanceDB(apiScreen.context).update("t_user", values, null, null);
						// The flag is set only after the update, so a failure before this point
						// leaves it false and the next run registers again.
						settings.edit()
								.putBoolean("haokan_guid_upload", true).commit();
						
						apiScreen.message(ApiScreen.api_screen_1_create_user,1, 0,"");
						
					}else{
						apiScreen.message(ApiScreen.api_screen_1_create_user,0, 0,"");
					}
				}else{
					apiScreen.message(ApiScreen.api_screen_1_create_user,0, 0,"");
				}

			}else{
				apiScreen.message(ApiScreen.api_screen_1_create_user,0, 0,"");
			}
			

		} catch (Exception e) {
			e.printStackTrace();
			apiScreen.message(ApiScreen.api_screen_1_create_user,0, 0,"");
		}
		
	}
}
