/*
 * Reads and updates image rows in t_imgs and keeps the side tables t_collect, t_dislike and
 * t_advert in step with them. Collecting copies a row into t_collect or deletes it. Disliking sets
 * del_flag and records the image with its daily_id in t_dislike. A download state change can also
 * update the matching advert and reschedule its alarms. Lookups go through the inherited
 * findByCondition. Every public instance method is synchronized on the instance cached by
 * getIntance, and most of them print exceptions instead of throwing.
 */
package com.aldaria.image.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.dao.ImgsDao;
import com.aldaria.image.db.DAOSupport;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;
import com.aldaria.image.utils.AlarmTimeManager;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.TimeManager;

import java.io.File;
import java.util.List;

/***
 * 图片数据库的增删改查
 */
public class ImgsDaoImpl extends DAOSupport<ScreenImg> implements ImgsDao {
    /**
     * Shared instance created lazily by getIntance; the constructor is private.
     */
    static ImgsDaoImpl imgsdao = null;
    Context context;

    private ImgsDaoImpl(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first caller's context is stored; later arguments are ignored.
     */
    public static ImgsDaoImpl getIntance(Context context) {
        if (imgsdao == null) {
            imgsdao = new ImgsDaoImpl(context);
        }
        return imgsdao;
    }

    public synchronized void insertZan(boolean isZan, String imgid) {
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            values.put("img_id", imgid);
            // Stores is_zan as 1 or 0; img_id is written back with its own value, so the row key
            // does not change.
            values.put("is_zan", isZan ? 1 : 0);
            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{imgid});
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first row with this img_id, or null when none matches.
     */
    public synchronized ScreenImg getImgInfoByImgid(String imgid) {
        ScreenImg screenImgs = null;
        List<ScreenImg> screenImgsList = findByCondition("img_id=?", new String[]{imgid}, null);
        if (screenImgsList != null && screenImgsList.size() > 0) {
            screenImgs = screenImgsList.get(0);
        }
        return screenImgs;

    }

    public synchronized List<ScreenImg> getImgInfoByTypeid(String typeid) {
        // Only images that are not disliked (del_flag 0, set by setDislike) and are fully
        // downloaded (down_status 1, set by updateDownStatus) are returned.
        return findByCondition("type_id=? and del_flag = 0 and down_status=1", new String[]{typeid}, null);

    }

    /**
     * 设置是否收藏
     *
     * @param id
     * @param flag 1收藏，其他取消收藏
     */
    public synchronized void setCollection(String id, int flag) {
        HaokanLog.xi("setCollection--(" + id + "," + flag + ")");
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            values.put("is_collection", flag == 1 ? 1 : 0);
            // One timestamp feeds both the formatted string and the millisecond column, so the two
            // always agree; both are also written when uncollecting.
            long millisecond = System.currentTimeMillis();
            // 收藏时间的string值
            String collectionTime = TimeManager.dateTimeLongToString(millisecond);
            values.put("collection_time", collectionTime);
            // 收藏时间的毫秒值
            values.put("collection_timestamp", millisecond);
            // t_imgs is updated before the copy below, so the insert-select carries the new
            // collection_time and collection_timestamp into t_collect.
            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{id});
            // Looked up on both paths but only read when adding, to skip the copy if the image is
            // already in t_collect.
            cursor = DataBaseHelper.getInstanceDB(context).query("t_collect", new String[]{"img_id"}, "img_id=?", new String[]{id}, null, null, null);
            if (flag == 1) {//添加收藏
                if (!cursor.moveToNext()) {
                    // Copies the image's current t_imgs row column by column; if no t_imgs row has
                    // this id, nothing is inserted.
                    DataBaseHelper.getInstanceDB(context).execSQL("insert into t_collect (img_id,type_id,type_name,type_id1,type_name1,url_img,url_local,url_pv,title,content,url_click,is_show,is_zan,del_flag,file_size,down_time,collection_time,bgcolor,music,magazine_id,daily_id,collection_timestamp) select img_id,type_id,type_name,type_id1,type_name1,url_img,url_local,url_pv,title,content,url_click,is_show,is_zan,del_flag,file_size,down_time,collection_time,bgcolor,music,magazine_id,daily_id,collection_timestamp from t_imgs where img_id=?", new Object[]{id});
                }
            } else {//取消收藏
                // Any flag other than 1 removes the entry, and t_imgs stores 0 (not collected).
                DataBaseHelper.getInstanceDB(context).delete("t_collect", "img_id=?", new String[]{id});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 设置是否不喜欢
     *
     * @param id
     * @param flag 1不喜欢，其他则从不喜欢列表移除
     */
    public synchronized void setDislike(String id, int flag) {
        HaokanLog.xi("setDislike--(" + id + "," + flag + ")");
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            // del_flag stores flag unchanged, so a value such as 2 is saved as 2. It still keeps
            // the image out of getImgInfoByTypeid, while t_dislike is cleared.
            values.put("del_flag", flag);
            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{id});
            if (flag == 1) {//不喜欢，加入不喜欢列表
                // daily_id is read after the update; an image with no t_imgs row gets no t_dislike
                // entry.
                cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs", new String[]{"daily_id"}, "img_id=?", new String[]{id}, null, null, null);
                if (cursor.moveToNext()) {
                    String daily_id = cursor.getString(cursor.getColumnIndex("daily_id"));
                    // Duplicates are checked on the img_id and daily_id pair, so the same image
                    // can be listed once per daily_id.
                    Cursor cursor_dislike = DataBaseHelper.getInstanceDB(context).query("t_dislike", new String[]{"daily_id"}, "img_id=? and daily_id=?", new String[]{id, daily_id}, null, null, null);
                    if (cursor_dislike.getCount() < 1) {
                        // 如果不喜欢列表中没有该图片
                        ContentValues values1 = new ContentValues();
                        values1.put("img_id", id);
                        values1.put("daily_id", daily_id);
                        DataBaseHelper.getInstanceDB(context).insert("t_dislike", null, values1);
                    }
                    cursor_dislike.close();
                }
            } else {
                // Removes the image from t_dislike for every daily_id at once.
                DataBaseHelper.getInstanceDB(context).delete("t_dislike", "img_id=?", new String[]{id});
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 标记图片已展示，并上报展示统计
     *
     * @param id 图片id
     */
    public synchronized void logshow(String id) {
        Cursor cursor = null;
        try {
            // url_pv is read with a limit of one before is_show is set; the update runs even when
            // no row matches, and then changes nothing.
            cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs", new String[]{"url_pv"}, "img_id=?", new String[]{id}, null, null, null, "1");
            ContentValues values = new ContentValues();
            values.put("is_show", 1);
            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{id});
            if (cursor.moveToNext()) {
                String url_pv = cursor.getString(cursor.getColumnIndex("url_pv"));
                // Only values starting with http are reported, and an upload failure is caught and
                // printed here.
                if (!TextUtils.isEmpty(url_pv) && url_pv.startsWith(("http"))) {
                    try {
                        DBUtil.uploadPV(context, url_pv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 数据库中更新图片路径，并删除原有图片
     *
     * @param newlocalimg 新图片路径
     * @param oldlocalimg 旧图片路径
     * @return ture修改成功，false 修改失败
     */
    public synchronized boolean updateLocalImg(String newlocalimg, String oldlocalimg) {
        boolean resultflag = false;
        // An empty or null oldlocalimg returns false without touching disk or database. Otherwise
        // the old file is deleted before the database update, so if no row has that url_local the
        // file is gone yet false is returned.
        if (!TextUtils.isEmpty(oldlocalimg)) {
            File img_file = new File(oldlocalimg);
            if (img_file != null && img_file.exists()) {
                img_file.delete();
            }
            ContentValues values = new ContentValues();
            values.put("url_local", newlocalimg);
            // Every row whose url_local equals the old path is repointed; two images sharing one
            // file both get the new path, and the result is true.
            int resultcount = DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "url_local=?", new String[]{oldlocalimg});
            if (resultcount > 0) {
                resultflag = true;
            }
        }
        return resultflag;
    }

    /***
     * 修改图片的下载状态
     * @param imgid 图片id
     * @param localPath   下载完成本地路径
     * @param resourceType 资源类型,//1：大图，2：音频，3：视频
     * @param resourceState 资源状态
     * @param mainstatus 主下载状态，为1时同时更新所属广告并重新设置定时任务
     */
    public synchronized void updateDownStatus(String imgid, String localPath, int resourceType, int resourceState, int mainstatus) {
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            // Values outside 1 to 3 match no case, so only down_status is written.
            switch (resourceType) {
                //1：大图，2：音频，3：视频
                case 1:
                    values.put("img_status", resourceState);
                    values.put("url_local", localPath);
                    break;
                case 2:
                    values.put("music_status", resourceState);
                    values.put("music_local", localPath);
                    break;
                case 3:
                    values.put("video_status", resourceState);
                    values.put("video_local", localPath);
                    break;
            }
            // down_status is overwritten on every call, whatever the resource type.
            values.put("down_status", mainstatus);
            if (mainstatus == 1) {
                //更新该图片所属的广告
                ContentValues advertvalues = new ContentValues();
                advertvalues.put("url_local", localPath);
                advertvalues.put("down_status", mainstatus);
                advertvalues.put("down_time", System.currentTimeMillis());
                // Every advert row with this img_id gets the local path, status and download time.
                DataBaseHelper.getInstanceDB(context).update("t_advert", advertvalues, "img_id=?", new String[]{imgid});
                cursor = DataBaseHelper.getInstanceDB(context).query("t_advert", new String[]{"start_time", "end_time"}, "img_id=?", new String[]{imgid}, null, null, null);
                //更新以后，重新设置定时任务
                if (cursor.moveToNext()) {
                    long timebegin = cursor.getLong(cursor.getColumnIndex("start_time"));
                    long timeend = cursor.getLong(cursor.getColumnIndex("end_time"));
                    AlarmTimeManager.getInstence(context).setAlarm(timebegin);
                    AlarmTimeManager.getInstence(context).setAlarm(timeend);
                }
            }
            HaokanLog.xi("校验图片（" + imgid + "）" + resourceState + ",local=" + localPath + ",mainstatus=" + mainstatus);
            // t_imgs is updated last, so an exception in the advert or alarm step above skips the
            // image update entirely.
            DataBaseHelper.getInstanceDB(context).update("t_imgs", values, "img_id=?", new String[]{imgid});
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
