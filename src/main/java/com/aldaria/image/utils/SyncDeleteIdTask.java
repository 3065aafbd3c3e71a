/*
 * Removes wallpapers the server has withdrawn since the last check, running on a background
 * thread. It sends the stored haokan_last_get_deleteid_time to the getDeleteId endpoint, or the
 * current Unix seconds when none is stored. The server answers with a comma-separated id string
 * and a new time. For matching t_imgs rows, the local files are deleted through AldaRiaManager,
 * then the rows are deleted, and only then is the returned time saved for the next call. Nothing
 * is reported to ApiScreen; a failure is only printed and leaves the saved time unchanged, so the
 * same window is requested again.
 */
package com.aldaria.image.utils;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldaria.image.AldaRiaManager;
import com.aldaria.image.db.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONObject;

class SyncDeleteIdTask extends Thread
{
	final ApiScreen api;

	SyncDeleteIdTask(ApiScreen api)
	{
		this.api = api;
	}

	@Override
    public void run() {
        try {
            // The fallback is in seconds, not milliseconds. For example, 12345678 ms becomes
            // "12345". It is used only when no time has been stored yet.
            String time_now = System.currentTimeMillis() / 1000 + "";
            String last_get_deleteid_time = PreferenceManager
                    .getDefaultSharedPreferences(api.context).getString(
                            "haokan_last_get_deleteid_time", time_now);
            HaokanLog.d("取得的时间：" + last_get_deleteid_time);
            if (CheckNetWork.checkNetWork(api.context)) {
                JSONObject json = new JSONObject();
                json.put("user_id", UserID.getGuid(api.context));
                json.put("did", UserID.getdid(api.context));
                json.put("time", last_get_deleteid_time);
                String jsonstr = json.toString();
                String str = UrlUtil.getUrl(UrlUtil.API_screen,
                        UrlUtil.API_screen_a_wallpaper_getDeleteId,
                        UrlUtil.API_screen_c_wallpaper, UrlUtil.API_screen_v,
                        jsonstr);
                HaokanLog.d("API:" + str);
                NetworkUtil network = new NetworkUtil();
                String respont = network.data_load_nothread(str);
                if (!TextUtils.isEmpty(respont)) {
                    JSONObject jsonObject = new JSONObject(respont);
                    int serverstatus = jsonObject.getInt("err_code");
                    // A reply with err_code 0 but a missing or empty data field ends the task
                    // without deleting anything or saving a time.
                    if (serverstatus == 0
                            && jsonObject.has("data")
                            && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                        // If data is not a JSON object, getJSONObject throws and the catch only
                        // prints the error.
                        JSONObject jsonO = jsonObject
                                .getJSONObject("data");
                        String id = jsonO.getString("id");
                        String time = jsonO.getString("time");
                        // Both id and time must be non-empty; otherwise nothing is deleted and the
                        // stored time does not move.
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(time)) {
                            // For example, "12, 7,,3" gives ["12","7","3"] and placeholders
                            // "?,?,?". Each id is bound as its own argument rather than written
                            // into the SQL text.
                            String[] idArgs = splitIds(id);
                            String idPlaceholders = buildPlaceholders(idArgs.length);
                            Cursor curitemdel = DataBaseHelper
                                    .getInstanceDB(api.context)
                                    .query("t_imgs",
                                            new String[]{
                                                    "img_id",
                                                    "url_local"},
                                            "img_id IN("
                                                    + idPlaceholders + ")", idArgs, null,
                                            null, null);
                            if (curitemdel != null) {
                                // Files are deleted while the url_local values are still readable
                                // from the rows, which the later delete removes. The status of
                                // each file deletion is only logged.
                                while (curitemdel.moveToNext()) {
                                    int status = AldaRiaManager
                                            .getInstance(api.context)
                                            .deletImgLocal(
                                                    curitemdel
                                                            .getString(curitemdel
                                                                    .getColumnIndex("url_local")),
                                                    true);
                                    HaokanLog
                                            .d("删除文件："
                                                    + curitemdel.getString(curitemdel
                                                    .getColumnIndex("url_local"))
                                                    + ",status:" + status);

                                }
                                curitemdel.close();
                            }
                            // Uses the same placeholders and arguments as the query, so exactly
                            // the rows whose files were just handled are removed. The returned
                            // count is only logged.
                            int delete = DataBaseHelper
                                    .getInstanceDB(api.context)
                                    .delete("t_imgs",
                                            "img_id IN(" + idPlaceholders
                                                    + ")", idArgs);
                            // Saved only after both deletions, so an exception before this point
                            // keeps the old time and the next run asks for the same range again.
                            PreferenceManager
                                    .getDefaultSharedPreferences(api.context)
                                    .edit()
                                    .putString("haokan_last_get_deleteid_time",
                                            time).commit();
                            HaokanLog.d("存的时间：" + time);
                            HaokanLog.d("共删除：" + delete);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas, trims each part and drops empty parts, so spaces and repeated commas in
     * the server string never produce blank ids.
     */
    private static String[] splitIds(String ids) {
        ArrayList<String> list = new ArrayList<String>();
        for (String part : ids.split(",")) {
            String trimmed = part.trim();
            if (trimmed.length() > 0) {
                list.add(trimmed);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns count question marks joined by commas: 3 gives "?,?,?", 1 gives "?" and 0 gives an
     * empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }
}
