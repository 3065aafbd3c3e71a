/*
 * Downloads the sample image of each category row in t_types whose down_status is not 1. It uses a
 * fixed-size thread pool and resumes partial downloads from a .tmp file. beginDownFiles loads the
 * pending rows, submits one DownTypeTask per row and shuts the pool down. Each task calls
 * downFile, which writes the bytes, stores progress through updateDB and reports through message.
 * The shared Settings.DownStatus flag is read before each submit, before each task and after each
 * buffer, so clearing it stops the work and leaves progress stored with status 2.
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
import com.aldaria.image.been.Types;
import com.aldaria.image.dao.impl.TypesDaoImp;
import com.aldaria.image.db.DataBaseHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncDownTypeFile {
	private Context context;
	ExecutorService executorService;
	private Handler handler;
	/**
	 * Number of pending rows, set in beginDownFiles and sent as arg2 with each what=1 message.
	 */
	int MaxCount = 0;

	public SyncDownTypeFile(Context context, int ThreadSize, Handler handler) {
		this.context = context;
		this.handler = handler;
		executorService = Executors.newFixedThreadPool(ThreadSize);
	}

	/**
	 * Does nothing without a Handler. With what=1, arg1 1 means the batch started and 2 means one
	 * task started. With what=2, obj is the typeId and arg1 is 1 start, 2 progress (arg2 percent),
	 * 3 success or 4 failure.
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
		// 获取全部未下载完成的分类文件
		TypesDaoImp typesDaoImp = new TypesDaoImp(context);
		// Rows come newest id first, so tasks are queued in descending id order.
		ArrayList<Types> models = (ArrayList<Types>) typesDaoImp
				.findByCondition("down_status!=?", new String[] { 1 + "" }, "id"
						+ " DESC");
		// With nothing pending, the flag is cleared and no pool work or wait thread starts.
		if (models == null || models.size() == 0) {
			Settings.DownStatus = false;
			return;
		}
		MaxCount = models.size();
		message(1, 1, MaxCount, null);
		HaokanLog.d("需要下载" + models.size() + "张图片");
		for (int i = 0; i < MaxCount; i++) {
			// 如果DownStatus的值为false,则退出
			if (!Settings.DownStatus) {
				break;
			}
			executorService.submit(new DownTypeTask(models, i));
		}
		// After shutdown the queued tasks still run, but no new ones are accepted.
		executorService.shutdown();

		new WaitDownTypeFileStopTask(this).start();

	}

	private class DownTypeTask implements Runnable {
		private ArrayList<Types> models;
		int i;

		public DownTypeTask(ArrayList<Types> models, int i) {
			this.models = models;
			this.i = i;
		}

		@Override
		public void run() {
			// The check is repeated here so that queued tasks are skipped when the flag was
			// cleared after they were submitted.
			if (Settings.DownStatus) {
				message(1, 2, MaxCount, null);
				downFile(models.get(i).getType_id(), models.get(i)
						.getSample_img(), Settings.DOWN_TYPE_PATH, i);
			}
		}
	}

	/**
	 * 同步下载分类文件。下载中的缓存文件名为：源文件名.tmp，下载成功后去掉.tmp后缀。
	 * down_status：0--下载失败或校验失败 1--已下载 2--下载中或已暂停。
	 * 本地缓存文件大小与记录的已下载字节数相等时续传，否则删除缓存文件重新下载。
	 */
	private void downFile(String typeId, String url, String downPath, int i) {
		// Rows without a sample URL are skipped with no message and no database change.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HaokanLog.d("开始下载type_id:" + typeId);
		message(2, 1, 0, typeId);
		RandomAccessFile randomAccessFile = null;
		InputStream inputStream = null;
		String filename = "";
		try {
			// For a name b.jpg!s, the suffix setting off cuts at the last dot and gives b. With it
			// on, the text from the last ! is dropped and gives b.jpg. If the last dot comes
			// before the last slash, substring throws and the current milliseconds become the
			// name.
			if (!Settings.DOWN_IMAGE_SUFFIX) {
				filename = url.substring(url.lastIndexOf("/") + 1,
						url.lastIndexOf("."));
			} else {
				filename = url.substring(url.lastIndexOf("/") + 1);
			}
			if (filename.contains("!")) {
				filename = filename.substring(0, filename.lastIndexOf("!"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			filename = System.currentTimeMillis() + "";
		}
		String fileAbsPath = downPath + filename + ".tmp";
		File file;
		int loadProgress = 0;
		try {
			file = new File(fileAbsPath);
			// The stored down_progress is the number of bytes already in the .tmp file; a missing
			// row counts as zero.
			Cursor cursor = DataBaseHelper.getInstanceDB(context).query(
					"t_types", null, "type_id=?",
					new String[] { typeId }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					loadProgress = cursor.getInt(cursor
							.getColumnIndex("down_progress"));
				} else {
					loadProgress = 0;
				}
				cursor.close();
			}
			// 已下载进度和文件大小相等
			if (file.isFile() && file.length() == loadProgress) {
				HaokanLog.d("type_id:" + typeId + "已下载，执行续传");
			} else {// 未下载或已下载，但下载的文件和记录的大小不等
				file.delete();
				file.createNewFile();
				loadProgress = 0;
			}
			URL urls = new URL(url);
			URLConnection conn = urls.openConnection();
			if (loadProgress > 0) {
				conn.setRequestProperty("Range", "bytes=" + loadProgress + "-");
			}

			// A range request reports only the remainder, so the offset is added back: 4096 saved
			// plus 6000 remaining gives 10096.
			int fileLength = conn.getContentLength();
			if (loadProgress > 0 && fileLength >= 0) {
				fileLength += loadProgress;
			}
			// Equal values mean nothing is left to read, so the code goes straight to the rename
			// and the check.
			if (fileLength != loadProgress) {
				inputStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				int result;
				long beginTime = 0;
				randomAccessFile = new RandomAccessFile(fileAbsPath, "rw");
				randomAccessFile.seek(loadProgress);
				while ((len = inputStream.read(buffer)) != -1) {
					randomAccessFile.write(buffer, 0, len);
					loadProgress += len;
					// Example: 2560 of 10240 bytes gives 25. An unknown (negative) length clamps
					// to 0.
					result = (int) Math.round(loadProgress * 1.0
							/ fileLength * 100);
					if (result > 100) {
						result = 100;
					}
					if (result < 0) {
						result = 0;
					}
					// beginTime starts at 0, so the first buffer always writes progress. After
					// that the database is written at most once a second, while a message goes out
					// for every buffer.
					if (System.currentTimeMillis() - beginTime >= 1000) {
						updateDB(2, typeId, loadProgress, fileAbsPath);
						beginTime = System.currentTimeMillis();
					}
					message(2, 2, result, typeId);
					// 如果DownStatus的值为false,则退出
					if (!Settings.DownStatus) {
						updateDB(2, typeId, loadProgress, fileAbsPath);
						randomAccessFile.close();
						randomAccessFile = null;
						inputStream.close();
						inputStream = null;
						return;
					}
				}
				randomAccessFile.close();
				randomAccessFile = null;
				inputStream.close();
				inputStream = null;
			}

			// 下载完成后，更改文件名
			try {
				// Strips .tmp so that the final path is the one stored in url_local.
				fileAbsPath = fileAbsPath.substring(0,
						fileAbsPath.lastIndexOf(".tmp"));
				file.renameTo(new File(fileAbsPath));
			} catch (Exception e) {
				e.printStackTrace();
				HaokanLog.d("type_id:" + typeId + "改名失败" + e.getMessage());
			} // 下载完成，更改文件名结束
			// Decoding at 1/32 scale checks cheaply that the bytes are an image. A null result
			// stores status 0 with progress 0, so the next run restarts from scratch.
			if (Settings.checkImg) {
				Bitmap bitmap = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 32;
					bitmap = BitmapFactory.decodeFile(fileAbsPath, options);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					HaokanLog.d("type_id:" + typeId + "下载成功，校验成功");
					updateDB(1, typeId, loadProgress, fileAbsPath);
					message(2, 3, 100, typeId);
				} else {
					HaokanLog.d("type_id:" + typeId + "下载成功，校验失败");
					updateDB(0, typeId, 0, "");
					message(2, 4, 0, typeId);
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			} else {
				HaokanLog.d("type_id:" + typeId + "下载成功");
				updateDB(1, typeId, loadProgress, fileAbsPath);
				message(2, 3, 100, typeId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HaokanLog.d("type_id:" + typeId + "下载失败" + e.getMessage());
			// The bytes counted so far are kept, so the next run resumes if the file length still
			// matches.
			updateDB(0, typeId, loadProgress, fileAbsPath);
			message(2, 4, 0, typeId);
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
					randomAccessFile = null;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Updates the t_types row with this type_id; down_time is set only for status 1.
	 */
	private void updateDB(int status, String typeId, int result,
			String fileAbsPath) {
		ContentValues cv = new ContentValues();
		cv.put("url_local", fileAbsPath);
		cv.put("down_progress", result + "");
		cv.put("down_status", status);
		if (status == 1) {
			cv.put("down_time",
					TimeManager.dateTimeLongToString(System
							.currentTimeMillis()));
		}
		DataBaseHelper.getInstanceDB(context).update(
				"t_types", cv, "type_id=?",
				new String[] { typeId });
	}

}
