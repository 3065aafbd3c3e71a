/*
 * Sends the queued page-view URLs in t_upload_pv on a background thread and deletes each row once
 * it is handled. Nothing happens without a network. Otherwise uploadPvRows handles one cursor row
 * per recursive call and closes the cursor after the last row. Failures are only printed.
 */
package com.aldaria.image.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.aldaria.image.db.DataBaseHelper;

class UploadPvLogTask extends Thread
{
	private final Context context;

	UploadPvLogTask(Context context)
	{
		this.context = context;
	}

    @Override
    public void run() {
        try {
            if (CheckNetWork.checkNetWork(context)) {
                Cursor curpv = DataBaseHelper.getInstanceDB(context).query(
                        "t_upload_pv",
                        new String[]{"id", "url_pv"}, null, null, null, null,
                        null);
                if (curpv != null) {
                    uploadPvRows(curpv);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadPvRows(Cursor curpv) throws Exception {
        if (curpv.moveToNext()) {
            String id = curpv
                    .getString(curpv.getColumnIndex("id"));
            String pv = curpv.getString(curpv.getColumnIndex("url_pv"));
            // A row with an empty URL, or one that does not contain "http", is deleted without any
            // request, so it is never retried.
            if (!TextUtils.isEmpty(pv) && pv.contains("http")) {
                HaokanLog.d("uploadLogPv：" + pv);
                NetworkUtil pvnetwork = new NetworkUtil();
                String pvrespont = pvnetwork.data_load_nothread(pv);
                // A null reply keeps the row for a later run; any non-null reply, even an empty
                // one, counts as sent.
                if (pvrespont != null) {
                    DataBaseHelper
                            .getInstanceDB(context)
                            .delete("t_upload_pv",
                                    "id=?",
                                    new String[]{id});
                }
            } else {
                DataBaseHelper.getInstanceDB(context).delete(
                        "t_upload_pv", "id=?",
                        new String[]{id});
            }
            // Moves on to the next row whatever happened to this one.
            uploadPvRows(curpv);
        } else {
            curpv.close();
        }

    }
}
