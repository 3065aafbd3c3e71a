/*
 * Keeps per-thread download progress for a resource URL in the t_down_temp table. A caller checks
 * isHashInfo for existing rows, writes one row per thread with saveInfo, advances it with
 * updateInfo, reads the rows back through getInfo and drops them with delete. deleteExcess prunes
 * rows whose URL no longer appears as an image, music or video entry in t_imgs. Every instance
 * method is synchronized on the instance cached by getInstance.
 */
package com.aldaria.image.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldaria.image.been.DownInfo;
import com.aldaria.image.dao.DownInfoDao;
import com.aldaria.image.db.DAOSupport;
import com.aldaria.image.db.DataBaseHelper;

import java.util.List;

/***
 * 数据库的读写操作类
 */
public class DownInfoDaoImpl extends DAOSupport<DownInfo> implements DownInfoDao {
    /**
     * Cached instance handed out by getInstance; the constructor is private, so this is the only
     * way to obtain one.
     */
    private static DownInfoDaoImpl dao;
    Context context;

    private DownInfoDaoImpl(Context context) {

        super(context);
        this.context = context;
    }

    /**
     * Builds the instance on the first call with the given context; later calls return it and
     * ignore their argument.
     */
    public static DownInfoDaoImpl getInstance(Context context) {
        if (dao == null)
            dao = new DownInfoDaoImpl(context);
        return dao;
    }

    public synchronized boolean isHashInfo(String url) {
        boolean flag = false;
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts matching rows in SQL instead of loading them; a URL with two thread rows
            // yields imgCount 2 and so true.
            cursor = DataBaseHelper.getInstanceDB(context)
                    .query("t_down_temp", new String[]{"count(*) as imgCount"}, "url_img=?", new String[]{url}, null, null, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("imgCount"));
            }
            flag = count > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // False is returned both when no row exists and when the query throws.
        return flag;
    }

    /**
     * Inserts without checking for an existing row, so calling it twice for the same thread and
     * URL leaves two rows.
     */
    public synchronized void saveInfo(int threadId, String url, long start, long end, long progress, int status) {
        SQLiteDatabase db = DataBaseHelper.getInstanceDB(context);
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("url_img", url);
        values.put("start", start);
        values.put("end", end);
        values.put("down_progress", progress);
        values.put("down_status", status);
        db.insert("t_down_temp", null, values);
    }

    public synchronized void updateInfo(int threadId, String url, long progress, int status) {
        SQLiteDatabase db = DataBaseHelper.getInstanceDB(context);
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("url_img", url);
        values.put("down_progress", progress);
        values.put("down_status", status);
        // Rows are matched on the thread id and URL pair; start and end stay untouched, and no row
        // is created when none matches.
        db.update("t_down_temp", values, "thread_id=? and url_img=?", new String[]

                {String.valueOf(threadId), url});
    }

    public synchronized void delete(String url) {
        SQLiteDatabase db = DataBaseHelper.getInstanceDB(context);
        db.delete("t_down_temp", "url_img=?", new String[]{url});
    }

    public synchronized List<DownInfo> getInfo(String url) {
        return findByCondition("url_img=?", new String[]{url}, null);

    }

    /**
     * 删除临时下载表中不再被图片表引用的多余数据
     */
    public synchronized void deleteExcess() {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstanceDB(context);
            // The null filter on music matters because in SQL a NOT IN against a list containing
            // NULL is never true, which would keep every row.
            db.execSQL("delete from t_down_temp where url_img not in (select url_img from " +
                    "t_imgs) and url_img not in (select music from t_imgs"
                    + " where music is not null) and url_img not in (select video from t_imgs)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
