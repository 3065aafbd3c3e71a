/*
 * Downloads the images that the database lists as still needed, on a fixed thread pool, and
 * resumes partial files with HTTP Range requests. beginDownFiles loads the list, records magazine
 * ids, queues one DownloadTask per image and shuts the pool. Each task calls downFile, which
 * writes to a ".tmp" file, saves progress to t_imgs through updateDB, renames the file, optionally
 * checks that it decodes as a bitmap, and records success or failure. Progress and results reach
 * the Handler as Messages. Settings.DownStatus is read before queuing, at task start and during
 * each read loop, so clearing it stops work while keeping saved progress.
 */
package com.aldaria.image.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.db.DataBaseHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncDownFile {

    Context context;
    /**
     * Number of images in the current batch. beginDownFiles sets it before queuing any task, and
     * each task sends it as arg2 of its start message.
     */
    int MaxCount;

    private Handler handler;
    ExecutorService executorService;
    int hasdownfail = 1;
    /**
     * Static, so it is shared by every instance. It collects each distinct magazine id seen and is
     * never cleared in this class.
     */
    static final ArrayList<Integer>mgz_ids = new ArrayList<Integer>();

    public SyncDownFile(Context context, int threadCount,
                        Handler handler) {
        this.context = context;
        this.handler = handler;
        // threadCount bounds how many downloads run at the same time.
        executorService = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * Holds the whole batch list plus one index, and reads its own element only when it runs.
     */
    private class DownloadTask implements Runnable {
        ArrayList<ScreenImg> images;
        int index;


        public DownloadTask(ArrayList<ScreenImg> image, int ii) {
            super();
            this.images = image;
            index = ii;
        }

        @Override
        public void run() {
            // A task that was queued before the flag was cleared still runs, but it does nothing.
            if (Settings.DownStatus) {
                message(1, 2, MaxCount, 0);
                downFile(images.get(index).getImg_id(),
                        images.get(index).getUrl_img(), Settings.DOWN_PATH, index);
            }

        }
    }

    /**
     * Sends nothing when no Handler was given. Values used here: what=1 with arg1=1 for batch
     * start (arg2 is the count) and arg1=2 for task start. what=2 carries img_id as obj, with
     * arg1=1 for download start, 3 for done (arg2 100) and 4 for failure.
     */
    final void message(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    public void beginDownFiles() {
        ArrayList<ScreenImg> darrayList = DBUtil.getNeedDownImages(context);
        // A null or empty list also clears DownStatus, so the flag ends false when there is
        // nothing to download.
        if (null == darrayList || darrayList.size() == 0) {
            Settings.DownStatus = false;
            return;
        }
        MaxCount = darrayList.size();
        message(1, 1, MaxCount, 0);
        HaokanLog.xi("需要下载" + darrayList.size() + "张图片");

        for (int i = 0; i < MaxCount && Settings.DownStatus; i++) {

            String mgz_id = darrayList.get(i).getMagazine_id();
            if (!TextUtils.isEmpty(mgz_id)) {
                int mz_id = Integer.valueOf(mgz_id);
                // The contains check before add keeps the static list free of duplicate ids.
                if (!mgz_ids.contains(mz_id)) {
                    mgz_ids.add(mz_id);
                }
            }

            // The pool is shut down after this loop, so each instance runs a single batch.
            // Submitting to a shut-down pool throws RejectedExecutionException.
            executorService.submit(new DownloadTask(darrayList, i));
        }

        // 结束线程
        executorService.shutdown();

        // 监听线程执行情况
        new WaitDownFileStopTask(this).start();
    }

    private void downFile(final String img_id, String download_path,
                          final String local_path, int i) {

        InputStream inputStream = null;
        RandomAccessFile output = null;
        Cursor cursor = null;
        long fileSize = 0;
        String tmpName = "";

        // Locks on the URL String object itself, so only tasks that hold the same String instance
        // wait for each other.
        synchronized (download_path) {
            int downloadedSize = 0;
            try {

                cursor = DataBaseHelper.getInstanceDB(context).query("t_imgs",
                        null, "img_id=?", new String[]{img_id}, null, null,
                        null);
                if (null != cursor) {
                    if (cursor.moveToNext()) {
                        // down_progress holds the bytes already written. A down_status of 1 means
                        // the image is finished, so it is reported as done and skipped, and
                        // finally closes the cursor.
                        downloadedSize = cursor.getInt(cursor
                                .getColumnIndex("down_progress"));
                        int downStatus = cursor.getInt(cursor
                                .getColumnIndex("down_status"));
                        if (downStatus == 1) {
                            HaokanLog.xd("图片：" + img_id + " 已存在");
                            message(2, 3, 100, img_id);
                            return;
                        }
                    }
                    cursor.close();
                }

                HaokanLog.xd("开始下载img_id:" + img_id);
                message(2, 1, 0, img_id);

                String fileName = "";
                try {
                    // Example: the last path segment "img_01.jpg?x=1" matches "img_01.jpg" when
                    // suffixes are kept, and "img_01" when they are not.
                    fileName = download_path.substring(download_path.lastIndexOf("/") + 1);
                    Pattern pattern = Pattern.compile(Settings.DOWN_IMAGE_SUFFIX ? "\\w+\\.\\w+" : "\\w+");
                    Matcher matcher = pattern.matcher(fileName);

                    if (matcher.find()) {
                        fileName = matcher.group();
                    } else {
                        // With no word characters in the segment, the current time in milliseconds
                        // becomes the name.
                        fileName = System.currentTimeMillis() + (Settings.DOWN_IMAGE_SUFFIX ? ".jpg" : "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName = System.currentTimeMillis() + (Settings.DOWN_IMAGE_SUFFIX ? ".jpg" : "");
                }

                // 文件本地保存地址
                tmpName = local_path + fileName + ".tmp";

                File tmpFile = new File(tmpName);

                // Resumes only when the .tmp file exists and its length equals the saved progress.
                // Otherwise it starts over from an empty file at offset 0. The chmod process is
                // waited for and then destroyed.
                if (tmpFile.isFile() && tmpFile.length() == downloadedSize) {
                    HaokanLog.xd("img_id:" + img_id + "已下载，执行续传");
                } else {
                    tmpFile.delete();
                    tmpFile.createNewFile();
                    String command = "chmod 644 " + tmpFile;
                    Runtime runtime = Runtime.getRuntime();
                    Process process = runtime.exec(command);
                    try {
                        process.waitFor();
                    } finally {
                        process.destroy();
                    }
                    downloadedSize = 0;
                }

                long starttime = System.currentTimeMillis();
                HaokanLog.xi("启动线程----MultiThreadDownload，img_id=" + img_id + ",url="
                        + download_path + ",starttime=" + starttime);

                URL url = new URL(download_path);
                URLConnection conn = url.openConnection();

                // Only a resumed download sends a Range header. The length reported then covers
                // only the remaining bytes, so the total is saved plus reported: 4000 saved and
                // 6000 reported gives 10000.
                if (downloadedSize > 0) {
                    // 断点续传，格式为Range：bytes x-，从已下载的位置开始
                    conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                }
                // 文件大小
                fileSize = conn.getContentLength();
                HaokanLog.xd("图片：" + img_id + "(" + download_path + "),已存在的进度："
                        + downloadedSize + ",文件总大小：" + fileSize);

                // 已下载+总下载
                long totalDownloadedSize = downloadedSize + fileSize;

                // 未下载完毕时继续读取，已下载完毕则直接校验
                if (fileSize != 0) {
                    // A zero length skips reading and goes straight to the checks. A negative
                    // length, meaning unknown, still reads until the end of the stream.
                    inputStream = conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    output = new RandomAccessFile(tmpName, "rw");
                    // 定位rab文件指针
                    output.seek(downloadedSize);
                    int offset = 0;
                    // ct starts at 0, so the first chunk always saves progress. After that,
                    // progress goes to the database at most once a second.
                    long ct = 0;

                    while ((offset = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, offset);
                        downloadedSize += offset;
                        int percent = (int) Math.round(100.0 * downloadedSize
                                / fileSize);
                        if (percent > 100) {
                            percent = 100;
                        }

                        if (System.currentTimeMillis() - ct >= 1000) {
                            ct = System.currentTimeMillis();
                            updateDB(2, download_path, downloadedSize, tmpName);// 更改数据库
                        }

                        // 下载被停止时保存进度后退出
                        if (!Settings.DownStatus) {
                            // Saving before returning lets a later run resume, because the .tmp
                            // length then matches down_progress.
                            updateDB(2, download_path, downloadedSize, tmpName);// 更改数据库
                            return;
                        }
                    }
                }
                if (fileSize < 0) {
                    // With an unknown length, the total becomes the bytes actually held, so the
                    // size check below compares against that.
                    totalDownloadedSize = downloadedSize;
                }
                long endtime = System.currentTimeMillis();
                HaokanLog.xi("结束--(" + download_path + "),updateInfo 文件大小=" + fileSize + "img_id=" + img_id + ",endtime" +
                        endtime + ",总计用时：" + (endtime - starttime));

                try {
                    // Strips the suffix, so "/dir/img_01.jpg.tmp" becomes "/dir/img_01.jpg". From
                    // here on, tmpName is the final path used for decoding and stored as
                    // url_local.
                    tmpName = tmpName.substring(0, tmpName.lastIndexOf(".tmp"));
                    tmpFile.renameTo(new File(tmpName));
                } catch (Exception e) {
                    e.printStackTrace();
                    HaokanLog.xd("img_id:" + img_id + "改名失败" + e.getMessage());
                }
                Bitmap bitmap = null;
                if (Settings.checkImg) {

                    try {

                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        // Decoding at 1/32 of each side keeps the check cheap. Only whether a
                        // bitmap comes back matters.
                        newOpts.inSampleSize = 32;
                        bitmap = BitmapFactory.decodeFile(tmpName, newOpts);

                        File file = new File(tmpName);
                        HaokanLog.xd("img_id:" + img_id + "图片是否存在：" + file.exists() + "图片是否是文件：" + file.isFile() + ",bitmap=" + bitmap);

                    } catch (Exception e) {
                        HaokanLog.xe("img_id:" + img_id + ",校验失败 （Exception）");
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        HaokanLog.xe("img_id:" + img_id + ",校验失败，（OutOfMemoryError）");
                        e.printStackTrace();
                    }

                } else {
                    HaokanLog.xd("img_id:" + img_id + "下载成功");
                    // Without the bitmap check, reaching this point counts as success with no size
                    // comparison.
                    updateDB(1, download_path, downloadedSize, tmpName);

                    message(2, 3, 100, img_id);
                    return;
                }
                if (bitmap != null) {

                    File file = new File(tmpName);
                    // Success needs both checks: the bitmap decoded, and the file length equals
                    // saved plus reported bytes.
                    if (file.isFile() && file.length() == totalDownloadedSize) {
                        HaokanLog.xd("img_id:" + img_id + "下载成功，校验成功");
                        updateDB(1, download_path, downloadedSize, tmpName);
                        message(2, 3, 100, img_id);
                    } else {
                        HaokanLog.xd("img_id:" + img_id + "下载成功，文件大小校验失败:" + file.length() + "!=" + totalDownloadedSize);
                        // A failed check resets progress to 0 and clears url_local, so the next
                        // run starts from an empty file.
                        updateDB(0, download_path, 0, "");
                        message(2, 4, 0, img_id);// 下载失败
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {// 释放资源
                        bitmap.recycle();
                    }
                } else {
                    HaokanLog.xd("img_id:" + img_id + "下载成功，Bitmap校验失败" + tmpName);
                    updateDB(0, download_path, 0, "");
                    message(2, 4, 0, img_id);// 下载失败
                }
            } catch (Exception e) {
                e.printStackTrace();
                HaokanLog.xd("img_id:" + img_id + "下载失败" + e.getMessage());

                // An exception keeps the progress and the temp name, unlike a failed check, so a
                // later run can resume when the .tmp length still matches.
                updateDB(0, download_path, downloadedSize, tmpName);
                hasdownfail = 1;
                message(2, 4, 0, img_id);// 下载失败
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * @param status
     *            下载状态， 1，成功 ，2，下载中， 0，失败
     * @param url_img
     * @param down_progress
     * @param url_local
     */
    private void updateDB(int status, String url_img, int down_progress,
                          String url_local) {
        // Writes status, progress as text and the local path to the t_imgs rows with this url_img.
        // Status 1 also stamps down_time. If t_advert has rows for the same url_img, it copies
        // these values into them and sets alarms at the first row's start_time and end_time.
        ContentValues values = null;
        Cursor cursor = null;
        try {
            values = new ContentValues();

            values.put("url_local", url_local);
            values.put("down_progress", down_progress + "");
            values.put("down_status", status);
            if (1 == status) {
                values.put("down_time", TimeManager.dateTimeLongToString(System
                        .currentTimeMillis()));
                cursor = DataBaseHelper.getInstanceDB(context).query(
                        "t_advert", new String[]{"start_time",
                                "end_time"},
                        "url_img=?", new String[]{url_img}, null,
                        null, null);

                HaokanLog.xd("下载完成（" + url_img + "),down_status="
                        + status + ",相同的节日数量：" + cursor.getCount());

                if (cursor.moveToNext()) {
                    ContentValues values2 = new ContentValues();

                    values2.put("url_local", url_local);
                    values2.put("down_progress", down_progress + "");
                    values2.put("down_status", status);
                    // t_advert gets down_time as epoch milliseconds, while t_imgs gets the string
                    // from TimeManager.
                    values2.put("down_time", System.currentTimeMillis());

                    int up = DataBaseHelper.getInstanceDB(context).update(
                            "t_advert", values2, "url_img=?",
                            new String[]{url_img});

                    HaokanLog.xd("修改节日：url_img:" + url_img + ",状态"
                            + status + ",更新结果：" + up);
                    long start_time = cursor.getLong(cursor
                            .getColumnIndex("start_time"));
                    long end_time = cursor.getLong(cursor
                            .getColumnIndex("end_time"));

                    AlarmTimeManager.getInstence(context).setAlarm(
                            start_time);
                    AlarmTimeManager.getInstence(context).setAlarm(end_time);

                }

            }

            DataBaseHelper.getInstanceDB(context).update("t_imgs", values,
                    "url_img=?", new String[]{url_img});

        } catch (Exception e) {
            // Database errors are printed and swallowed, so callers cannot tell whether the row
            // was updated.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }
}
