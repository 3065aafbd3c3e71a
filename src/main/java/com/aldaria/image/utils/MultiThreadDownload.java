/*
 * Downloads one byte range of a remote file into a shared local file as a Runnable meant for its
 * own thread. The constructor opens the target file and moves the start past bytes already
 * recorded for this range, so a range can resume. run sends an HTTP Range request and copies the
 * body into the file at that offset while Settings.DownStatus stays true. It then marks the range
 * complete in DownInfoDaoImpl if enough bytes arrived and reports success or failure to the
 * DownLoadListener. setLength and setImg_id only feed that report, so they are set before run.
 */
package com.aldaria.image.utils;

import android.content.Context;

import com.aldaria.image.Settings;
import com.aldaria.image.been.DownMessage;
import com.aldaria.image.dao.impl.DownInfoDaoImpl;
import com.aldaria.image.listener.DownLoadListener;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiThreadDownload implements Runnable {

    /**
     * Status codes placed in the DownMessage handed to the listener.
     */
    public static int DOWN_SUCCESS = 1;
    public static int DOWN_FAIL = 0;

    // 线程id
    private int threadid;
    // 下载文件
    private RandomAccessFile savedFile;
    // 已经下载的文件大小
    private long currentDownloadSize = 0;
    // 线程开始位置
    private long start;
    // 线程结束位置
    private long end;

    /**
     * Size of the whole range as passed to the constructor, before any resume offset; run compares
     * the running total against it.
     */
    private long block;

    private String path;

    private HttpURLConnection connection;

    public Context context;

    /**
     * Set only in run once the total reaches block; sendMessage picks the reported status from it.
     */
    public boolean isSuccess = false;

    String img_id;

    int length;

    private DownLoadListener mListener;

    /**
     * block is computed from the start argument, not the shifted field. Example: start 0, end 999,
     * currentDownloadSize 400 gives field start 400, request bytes=400-999 and block 999. A
     * FileNotFoundException is thrown when the file cannot be opened for writing.
     */
    public MultiThreadDownload(Context context, int threadid, String savedFilePath, long start, long end,
                               String path, Integer currentDownloadSize, DownLoadListener mListener) throws FileNotFoundException {
        this.threadid = threadid;
        // Each instance opens its own handle, so several ranges can write different regions of the
        // same file.
        savedFile = new RandomAccessFile(savedFilePath, "rw");
        if (currentDownloadSize != null) {
            this.currentDownloadSize = currentDownloadSize;
        }
        this.path = path;
        this.start = start + this.currentDownloadSize;
        this.end = end;
        this.block = end - start;
        this.context = context;
        this.mListener = mListener;
    }

    /**
     * @param length the length to set
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * @param img_id the img_id to set
     */
    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    @Override
    public void run() {
        long starttime = System.currentTimeMillis();
        HaokanLog.xi("启动线程----MultiThreadDownload，img_id=" + img_id + ",url=" + path + ",starttime=" + starttime);
        // ---------请求服务器要下载的文件的一部分---------
        InputStream in = null;
        BufferedInputStream input = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            // HTTP byte ranges are inclusive at both ends, so bytes=400-999 asks for 600 bytes.
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            long s1 = System.currentTimeMillis();
            HaokanLog.xi("MultiThreadDownload,存入缓冲，imgid=" + img_id + ",path=" + path + ",s1=" + s1);
            in = connection.getInputStream();
            input = new BufferedInputStream(in);
            long s2 = System.currentTimeMillis();
            HaokanLog.xi("MultiThreadDownload,存入缓冲，imgid=" + img_id + ",path=" + path + ",s2=" + s2 + ",总计：" + (s2 - s1));
            // 把输入流保存在缓冲中
            HaokanLog.xi("MultiThreadDownload-");
            byte[] buffer = new byte[1024];
            HaokanLog.xi("MultiThreadDownload-" + threadid + "-(" + path + "),in=" + in + ",start=" + start
                    + ",end=" + end + ",block=" + block + ",实际：" + connection.getContentLength() + "img_id=" + img_id);
            // Writes go to the same offset that was requested, so each byte lands at its own
            // position in the file.
            savedFile.seek(start);
            // The flag is re-read before every chunk; clearing it stops the copy after the current
            // write, and the completeness check below then decides the outcome.
            while (Settings.DownStatus) {
                int byteLength = input.read(buffer);
                if (byteLength == -1) {
                    break;
                }
                savedFile.write(buffer, 0, byteLength);
                currentDownloadSize += byteLength;
                // Progress is relative to end rather than block and is only logged, e.g. 500 / 999
                // is about 50%.
                float size_div = (float) currentDownloadSize / end;
                float size_result = size_div * 100;
                HaokanLog.xi("MultiThreadDownload-" + img_id + "-(进度=" + currentDownloadSize + "/" + end + "="
                        + size_result + "%)," + path + "-- begin");
                HaokanLog.xi("MultiThreadDownload-" + img_id + "-(写-进度=" + currentDownloadSize + "/" + end + "="
                        + size_result + "%)," + path + "-- begin");
                HaokanLog.xi("MultiThreadDownload-" + img_id + "-(写完-进度=" + size_result + "%)," + path + "--end");
            }
            HaokanLog.xi(
                    "MultiThreadDownload-" + threadid + "-(" + path + ")," + "currentDownloadSize=" + currentDownloadSize + "img_id=" + img_id);
            // ------判断文件是否完整------
            if (currentDownloadSize >= block) {// 如果文件下载完整，则修改数据库文件状态；否则不改。

                // The total includes the bytes restored at construction, so the range 0-999
                // resumed at 400 needs 599 more bytes to reach block 999 and get its row marked
                // with status 1.
                DownInfoDaoImpl.getInstance(context).updateInfo(threadid, path, currentDownloadSize, 1);
                isSuccess = true;
            }
            long endtime = System.currentTimeMillis();
            HaokanLog.xi("MultiThreadDownload-" + threadid + "-(" + path + ")," + "updateInfo 结果=" + (currentDownloadSize >= block) + ",img_id=" + img_id + ",endtime" + endtime + "," +
                    "总计用时：" + (endtime - starttime));
            // Reports failure when the stream ended or DownStatus was cleared before block was
            // reached.
            sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the URL, connection, copy or database update ends here and
            // reports DOWN_FAIL straight to the listener.
            DownMessage downloadInfo = new DownMessage();
            HaokanLog.xe("url(MultiThreadDownload) --Exception----- (" + path + ")-" + threadid
                    + "-Fail-length=" + length + "img_id=" + img_id);
            downloadInfo.setPath(path);
            downloadInfo.setDown_status(DOWN_FAIL);
            downloadInfo.setLength(length);
            downloadInfo.setImg_id(img_id);
            mListener.DownLoadComplete(downloadInfo);
        } finally {
            // The file is opened only in the constructor, so after this close the instance cannot
            // write again.
            try {
                if (savedFile != null) {
                    savedFile.close();
                }
                if (in != null) {
                    in.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HaokanLog.xi("结束线程----MultiThreadDownload，img_id=" + img_id + ",url=" + path);
        }

    }

    /**
     * Builds the report from path, length, img_id and a status chosen by isSuccess; the listener
     * is called on the calling thread, which in run is the download thread.
     */
    public void sendMessage() {
        DownMessage downloadInfo = new DownMessage();
        if (isSuccess) {
            HaokanLog.xi("url(MultiThreadDownload) ------- (" + path + ")-" + threadid + "-Success-length="
                    + length + "img_id=" + img_id);
            downloadInfo.setPath(path);
            downloadInfo.setDown_status(DOWN_SUCCESS);
            downloadInfo.setLength(length);
            downloadInfo.setImg_id(img_id);
        } else {
            HaokanLog.xe("url(MultiThreadDownload) ------- (" + path + ")-" + threadid + "-Fail-length="
                    + length + "img_id=" + img_id);
            downloadInfo.setPath(path);
            downloadInfo.setDown_status(DOWN_FAIL);
            downloadInfo.setLength(length);
            downloadInfo.setImg_id(img_id);
        }
        mListener.DownLoadComplete(downloadInfo);
    }
}
