/*
 * Handles image files in the album directory on external storage. Saving writes the bitmap, then
 * hands the file to the media scanner and to ScreenManager's local images. Listing returns sorted
 * image paths only. Deleting removes the media store row and then the file itself.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalvenor.lockscreen.MyGalleryMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 私人画册的图片文件: 保存在 /aldaRia/clipPicDir/ 下, 保存后加入媒体库和锁屏的本地图片库.
 */
public class FileUtils {

	private FileUtils() {
	}

	/** 私人画册目录 */
	public static File getPicDir() {
		return new File(Environment.getExternalStorageDirectory() + MyGalleryMainActivity.CLIP_PIC_DIR);
	}

	/**
	 * 保存图片, 通知媒体库扫描, 并加入锁屏本地图片.
	 * @param name 文件名; 只给后缀(如 ".jpg")时以当前时间命名
	 */
	public static void saveBitmapAndScan(Context context, Bitmap bitmap, String name) {
		File dir = getPicDir();
		dir.mkdirs();
		// A name that is only an extension gets the current milliseconds as a prefix, so ".png"
		// becomes "<millis>.png".
		if (name.startsWith(".")) {
			name = System.currentTimeMillis() + name;
		}
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The compression format follows the final name's extension, ignoring case. ".PNG"
			// writes PNG; anything else is written as JPEG at quality 90.
			bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
		ScreenManager.getInstance(context).addLocalImg(file.getAbsolutePath());
	}

	/** 图片地址的后缀, 如 "http://x/a.png@!1080x1920q75" 为 ".png"; 没有时为 ".jpg" */
	public static String getImageSuffix(String url) {
		String name = url.substring(url.lastIndexOf("/") + 1);
		name = name.split("[@!?]")[0];
		int dot = name.lastIndexOf(".");
		return dot == -1 ? ".jpg" : name.substring(dot);
	}

	/** 私人画册目录下的图片路径, 按文件名排序 */
	public static List<String> listPicFiles() {
		List<String> paths = new ArrayList<String>();
		String[] names = getPicDir().list();
		// list() gives null when the directory is missing or unreadable. That case returns the
		// empty list.
		if (names == null) {
			return paths;
		}
		// Lexical order means names made from equal-length timestamps by saveBitmapAndScan come
		// out oldest first.
		Arrays.sort(names);
		for (String name : names) {
			String lower = name.toLowerCase();
			if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
				paths.add(new File(getPicDir(), name).getAbsolutePath());
			}
		}
		return paths;
	}

	/** 删除图片文件和它在媒体库中的记录 */
	public static void deleteImageFromMediaStore(Context context, String path) {
		// The media store row is matched by its DATA column equal to this exact path string.
		context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DATA + "=?", new String[]{path});
		deleteFile(path);
	}

	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
