/*
 * Uploads usage counters from t_upload to the log endpoint one hour bucket at a time, on a
 * background thread. run checks the throttle and the network, then opens a cursor of distinct
 * date_time prefixes ordered newest first and passes it to uploadLogsByDate. That method reads one
 * bucket and sums per-image counters. It posts the counters, deletes the reported rows and stores
 * the upload time, then recurses on the same cursor for the next bucket. Results go to ApiScreen
 * under code 4, and both normal exits close the outer cursor.
 */
package com.aldaria.image.utils;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.aldaria.image.Settings;
import com.aldaria.image.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadLogTask extends Thread
{
	final ApiScreen api;

	UploadLogTask(ApiScreen api)
	{
		this.api = api;
	}

    @Override
    public void run() {
        try {
            long lastUploadTime = PreferenceManager.getDefaultSharedPreferences(
                    api.context).getLong("haokan_screen_last_upload_time", 0);
            // With AutoUploadLog on, the upload runs only when more than 3,600,000 ms (one hour)
            // have passed since the stored time, whose default of 0 always passes. With
            // AutoUploadLog off, the upload always proceeds.
            if ((Settings.AutoUploadLog && (System.currentTimeMillis()
                    - lastUploadTime) > 60 * 60 * 1000)
                    || !Settings.AutoUploadLog) {
                if (CheckNetWork.checkNetWork(api.context)) {
                    String guid = UserID.getGuid(api.context);
                    // substr(date_time,0,14) in SQLite yields the first 13 characters, and
                    // grouping on it gives one row per bucket. The alias replaces date_time with
                    // that prefix, which is what the inner query compares against.
                    Cursor uploadCur = DataBaseHelper
                            .getInstanceDB(api.context)
                            .query("t_upload",
                                    new String[]{"substr(date_time,0,14) as date_time", "ip"},
                                    null, null, "substr(date_time,0,14)", null,
                                    "date_time DESC");
                    if (uploadCur != null) {
                        // 按小时分类上传日志
                        uploadLogsByDate(0, guid, uploadCur);
                    } else {
                        // A null cursor is reported with the same text as a missing network.
                        api.message(4, 0, 0, "网络访问失败，请检查网络设置");
                    }
                } else {
                    api.message(4, 0, 0, "网络访问失败，请检查网络设置");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            api.message(4, 0, 0, "数据异常" + e.getMessage());
        }
    }

    /**
     * status is 0 on the first call and 1 on each recursive call. It is passed into the final
     * message, so the receiver can tell whether any bucket was sent before the chain stopped.
     */
    private void uploadLogsByDate(int status, String guid, Cursor uploadCur)
            throws JSONException {
        if (uploadCur.moveToNext()) {
            // 按日期小时+截取字段
            String date_time = uploadCur.getString(uploadCur
                    .getColumnIndex("date_time"));
            String ip = uploadCur.getString(uploadCur.getColumnIndex("ip"));
            // 构建Upload Json
            JSONObject uploadjsonO = new JSONObject();
            uploadjsonO.put("user_id", guid);
            uploadjsonO.put("did", UserID.getdid(api.context));
            // dd takes characters 0 to 9 and dh takes characters 11 and 12 of the prefix. A prefix
            // shorter than 13 characters makes substring throw, which ends the run through the
            // catch in run.
            uploadjsonO.put("dd", date_time.substring(0, 10));
            uploadjsonO.put("dh", date_time.substring(11, 13));
            uploadjsonO.put("ip", ip);
            JSONArray uploadArray = new JSONArray();
            ArrayList<String> deleteArgs = new ArrayList<String>();
            // The hour prefix goes first because it binds to the first ? of the later delete. Each
            // image id added below follows it, in the same order as the placeholders in idMarks.
            deleteArgs.add(date_time);
            // The inner query sums the hour's counters per img_id and is limited to 3 groups.
            // Images beyond those three stay in t_upload and are picked up by a later run, because
            // the outer cursor moves on to the next hour.
            StringBuilder idMarks = new StringBuilder();
            // 按imgid 分组统计
            Cursor curitemid = DataBaseHelper
                    .getInstanceDB(api.context)
                    .query("t_upload",
                            new String[]{
                                    "img_id",
                                    "type_id",
                                    "type_id1",
                                    "sum(num_browse) as count_browse",
                                    "sum(num_link_click) as count_link_click",
                                    "sum(num_share) as count_share",
                                    "sum(num_zan) as count_zan",
                                    "sum(num_collection) as count_collection",
                                    "sum(dislike) as count_dislike",},
                            "substr(date_time,0,14)=?", new String[]{date_time},
                            "img_id", null, "date_time DESC", "3");
            if (curitemid != null) {
                while (curitemid.moveToNext()) {
                    JSONObject jsonO = new JSONObject();
                    // Each reported image maps counters to short keys: n1 browse, n2 link click,
                    // n3 share, n4 zan, n5 collection and dl dislike.
                    jsonO.put("id", curitemid.getString(curitemid
                            .getColumnIndex("img_id")));
                    jsonO.put("tid", curitemid.getString(curitemid
                            .getColumnIndex("type_id")));
                    jsonO.put("n1", curitemid.getString(curitemid
                            .getColumnIndex("count_browse")));
                    jsonO.put("n2", curitemid.getString(curitemid
                            .getColumnIndex("count_link_click")));
                    jsonO.put("n3", curitemid.getString(curitemid
                            .getColumnIndex("count_share")));
                    jsonO.put("n4", curitemid.getString(curitemid
                            .getColumnIndex("count_zan")));
                    jsonO.put("n5", curitemid.getString(curitemid
                            .getColumnIndex("count_collection")));
                    jsonO.put("dl", curitemid.getString(curitemid
                            .getColumnIndex("count_dislike")));
                    uploadArray.put(jsonO);
                    deleteArgs.add(curitemid.getString(curitemid
                            .getColumnIndex("img_id")));
                    // For example, three images give idMarks "?,?,?" and deleteArgs [prefix, id1,
                    // id2, id3], so the delete removes only the reported images' rows for this
                    // hour.
                    idMarks.append(idMarks.length() == 0 ? "?" : ",?");
                }
                curitemid.close();
            }
            uploadjsonO.put("iids", uploadArray);

            String upload_str = UrlUtil.LOG_screen;
            HaokanLog.d("API:" + upload_str);
            NetworkUtil uploadnetwork = new NetworkUtil();
            HashMap<String, String> parmas = new HashMap<String, String>();
            parmas.put("data", uploadjsonO.toString());
            // The whole JSON document is posted as a single form field named data.
            String uploadrespont = uploadnetwork.data_load_post_nothread(
                    upload_str, parmas);
            // Any non-null response counts as success. The hour's rows for the reported images are
            // deleted and the time is stored, which is what the hourly check in run reads.
            if (uploadrespont != null) {
                DataBaseHelper.getInstanceDB(api.context).delete(
                        "t_upload", "substr(date_time,0,14)=? and img_id in ("
                                + idMarks + ")",
                        deleteArgs.toArray(new String[deleteArgs.size()]));
                PreferenceManager
                        .getDefaultSharedPreferences(api.context)
                        .edit()
                        .putLong("haokan_screen_last_upload_time",
                                System.currentTimeMillis()).commit();
                HaokanLog.d("上报成功" + date_time);
                // Each uploaded bucket adds one level of recursion, and each level reads the next
                // row of the same outer cursor.
                uploadLogsByDate(1, guid, uploadCur);

            } else {
                HaokanLog.d("上报失败" + date_time);
                // After a failed post the chain stops: the remaining buckets and their rows stay
                // for a later run, and the stored upload time is not changed.
                api.message(4, status, 0, "网络访问失败，请检查网络设置");
                uploadCur.close();
            }
        } else {
            // Reached when the cursor has no more buckets; the empty text plus status tells the
            // receiver whether anything was uploaded.
            api.message(4, status, 0, "");
            uploadCur.close();
        }
    }
}
