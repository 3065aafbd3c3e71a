/*
 * Worker thread that trims t_imgs, keeping the newest limit images that are displayable now plus
 * every collected image. It deletes all other rows and, when deleteFiles is set, their local
 * files. It then reports to the handler: arg1 is 1 once the deletions commit and 0 after an
 * exception.
 */
package com.aldaria.image.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

class ImgCleanThread extends Thread {
	private final Handler handler;
	private final Context context;
	private final int limit;
	private final boolean deleteFiles;

	ImgCleanThread(Handler handler, Context context, int limit, boolean deleteFiles) {
		this.handler = handler;
		this.context = context;
		this.limit = limit;
		this.deleteFiles = deleteFiles;
	}

	@Override
	public void run() {
		// The same message carries the result on both the success path and the failure path.
		Message message =handler.obtainMessage();
		Cursor cursor = null;
		// For example, with limit 30 and 50 displayable images, the 20 with the lowest ids are
		// deleted, along with every uncollected row that is not displayable.
		try {
			// Current time in seconds, compared with start_time and end_time, where 0 means no
			// bound.
			String curTime= ""+System.currentTimeMillis()/1000;
			// Selects uncollected images outside the newest "limit" displayable ones
			cursor = DataBaseHelper.getInstanceDB(context)
					.rawQuery(
							"select id, url_local from t_imgs where  id not in( "
									+ "select i.id as id from t_imgs i "
									+ " join (select * from  t_types where is_choise = 1) t "
									+ "on i.[type_id] =t.type_id"
									+ " where (i.img_type = 2 or i.img_type = 1) and i.down_status = 1"
									+ " and ((i.start_time = 0 and i.end_time = 0)"
									+ " or (i.start_time < " + curTime + " and i.end_time = 0)"
									+ " or (i.start_time = 0 and i.end_time > " + curTime + ")"
									+ " or (i.start_time < " + curTime + " and i.end_time > " + curTime + "))"
									+ " and i.del_flag = 0"
									+ " order by i.id desc limit " + limit + " ) "
									+ " and is_collection = 0", null);
			// The row deletions run in one transaction on the shared handle, so an exception rolls
			// them all back. Files already deleted by then stay deleted.
			if (cursor != null) {
				DataBaseHelper.getInstanceDB(context).beginTransaction();
				while (cursor.moveToNext()) {
					if (deleteFiles) {
						try {
							String path = cursor.getString(cursor
									.getColumnIndex("url_local"));
							// A missing or empty path skips the file; a failing file delete is
							// logged, and the row is still removed.
							if (!TextUtils.isEmpty(path)) {
								File fileLocal = new File(path);
								fileLocal.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					DataBaseHelper.getInstanceDB(context).delete(
							"t_imgs",
							"id=?",
							new String[] { cursor.getString(cursor
									.getColumnIndex("id")) });
				}
				DataBaseHelper.getInstanceDB(context).setTransactionSuccessful();
				DataBaseHelper.getInstanceDB(context).endTransaction();
				cursor.close();
				message.arg1 = 1;
				handler.sendMessage(message);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				// Ending the transaction without marking it successful rolls back the rows deleted
				// so far.
				if (DataBaseHelper.getInstanceDB(context).inTransaction()) {
					DataBaseHelper.getInstanceDB(context).endTransaction();
				}
				cursor.close();
			}
			message.arg1 = 0;
			handler.sendMessage(message);
		}
	}
}
