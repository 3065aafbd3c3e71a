/*
 * Downloads one byte range of a remote file into a shared local file as a Runnable, reporting the
 * result through an Android Handler. The constructor opens the file and shifts the start past
 * bytes already recorded for this range. run sends an HTTP Range request and copies the body at
 * that offset while Settings.DownStatus stays true. It then records completion in DownInfoDaoImpl
 * when the total reaches the range size and posts a Message whose obj is a DownMessage.
 * setHandler, setLength and setImg_id supply what that message carries, so they are called before
 * run.
 */
package com.aldaria.image.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.aldaria.image.Settings;
import com.aldaria.image.been.DownMessage;
import com.aldaria.image.dao.impl.DownInfoDaoImpl;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiThreadDownload2 implements Runnable {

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
	 * Range size from the constructor arguments, before the resume shift; completion means the
	 * running total reaches it.
	 */
	private long block;

	private String path;

	private HttpURLConnection connection;

	/**
	 * Result messages are posted here and delivered on the thread that owns the handler's looper.
	 */
	private Handler handler = null;
	public Context context;

	public boolean isSuccess = false;
	String img_id;
	int length;

	/**
	 * Example: start 0, end 999, currentDownloadSize 400 gives request bytes=400-999 and block
	 * 999, so 599 new bytes complete the range.
	 */
	public MultiThreadDownload2(Context context, int threadid, String savedFilePath, long start, long end, String path,
			Integer currentDownloadSize) throws FileNotFoundException {
		this.threadid = threadid;
		savedFile = new RandomAccessFile(savedFilePath, "rw");
		if (currentDownloadSize != null) {
			this.currentDownloadSize = currentDownloadSize;
		}
		this.path = path;
		this.start = start + this.currentDownloadSize;
		this.end = end;
		this.block = end - start;
		this.context = context;
	}

	/**
	 * @param handler
	 *            the handler to set
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @param img_id
	 *            the img_id to set
	 */
	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	@Override
	public void run() {
		long starttime=System.currentTimeMillis();
		HaokanLog.xi("启动线程----MultiThreadDownload，img_id=" + img_id + ",url=" + path+",starttime="+starttime);
		// ---------请求服务器要下载的文件的一部分---------
		InputStream in = null;
		BufferedInputStream input = null;
		try {
			URL url = new URL(path);
			connection = (HttpURLConnection) url.openConnection();
			// The range is inclusive at both ends, matching the seek offset used below.
			connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
			long s1=System.currentTimeMillis();
			HaokanLog.xi("MultiThreadDownload,存入缓冲，imgid="+img_id+",path="+path+",s1="+s1);
			in = connection.getInputStream();
			input = new BufferedInputStream(in);
			long s2=System.currentTimeMillis();
			HaokanLog.xi("MultiThreadDownload,存入缓冲，imgid="+img_id+",path="+path+",s2="+s2+",总计："+(s2-s1));
			// 把输入流保存在缓冲中
			HaokanLog.xi("MultiThreadDownload-");
			byte[] buffer = new byte[1024];
			HaokanLog.xi("MultiThreadDownload-" + threadid + "-(" + path + "),in=" + in + ",start=" + start
					+ ",end=" + end + ",block=" + block + ",实际：" + connection.getContentLength() + "img_id=" + img_id);
			savedFile.seek(start);
			// Checked before every chunk, so clearing the shared flag stops all running ranges
			// after their current write.
			while (Settings.DownStatus) {
				int byteLength = input.read(buffer);
				if (byteLength == -1) {
					break;
				}
				savedFile.write(buffer, 0, byteLength);
				currentDownloadSize += byteLength;
				// Logged progress only; it divides by end rather than block.
				float size_div = (float) currentDownloadSize / (float) end;
				float size_result = size_div * 100;
				HaokanLog.xi("MultiThreadDownload-" + img_id + "-(进度=" + currentDownloadSize + "/" + end + "="
						+ size_result + "%)," + path + "-- begin");
				HaokanLog.xi("MultiThreadDownload-" + img_id + "-(写-进度=" + currentDownloadSize + "/" + end + "="
						+ size_result + "%)," + path + "-- begin");
				HaokanLog.xi("MultiThreadDownload-" + img_id + "-(写完-进度=" + size_result + "%)," + path + "--end");
			}
			HaokanLog.xi(
					"MultiThreadDownload-" + threadid + "-(" + path + ")," + "currentDownloadSize=" + currentDownloadSize+"img_id="+img_id);
			// ------判断文件是否完整------
			if (currentDownloadSize >= block) {// 如果文件下载完整，则修改数据库文件状态；否则不改。

				// Status 1 marks this thread's range as finished, together with its byte count.
				DownInfoDaoImpl.getInstance(context).updateInfo(threadid, path, currentDownloadSize, 1);
				isSuccess = true;
			}
			long endtime = System.currentTimeMillis();
			HaokanLog.xi("MultiThreadDownload-" + threadid + "-(" + path + ")," + "updateInfo 结果=" + (currentDownloadSize >= block)+",img_id="+img_id+",endtime"+endtime+","
					+"总计用时："+(endtime-starttime));
			sendMessage();
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message() ;
			DownMessage downloadInfo = new DownMessage();
			HaokanLog.xe("url(MultiThreadDownload) --Exception----- (" + path + ")-" + threadid
					+ "-Fail-length=" + length+"img_id="+img_id);
			downloadInfo.setPath(path);
			downloadInfo.setDown_status(DOWN_FAIL);
			downloadInfo.setLength(length);
			downloadInfo.setImg_id(img_id);
			// The DownMessage travels in obj; what and the arg fields keep their defaults, so
			// receivers read the status from obj.
			message.obj = downloadInfo;
			handler.sendMessage(message);

		} finally {
			// Closes the file, streams and connection on every path; the instance cannot be run
			// again.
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
	 * With no handler set the result is dropped silently.
	 */
	public void sendMessage() {
		if (handler != null) {
			Message message = new Message();
			DownMessage downloadInfo = new DownMessage();
			if (isSuccess) {
				HaokanLog.xi("url(MultiThreadDownload) ------- (" + path + ")-" + threadid + "-Success-length="
						+ length+"img_id="+img_id);
				downloadInfo.setPath(path);
				downloadInfo.setDown_status(DOWN_SUCCESS);
				downloadInfo.setLength(length);
				downloadInfo.setImg_id(img_id);
			} else {
				HaokanLog.xe("url(MultiThreadDownload) ------- (" + path + ")-" + threadid + "-Fail-length="
						+ length+"img_id="+img_id);
				downloadInfo.setPath(path);
				downloadInfo.setDown_status(DOWN_FAIL);
				downloadInfo.setLength(length);
				downloadInfo.setImg_id(img_id);
			}
			message.obj = downloadInfo;
			handler.sendMessage(message);
		}
	}
}
