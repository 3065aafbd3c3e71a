/*
 * Keeps small text cache files and cache folders. A single instance, created on first use, stores
 * the Context's internal cache directory in a static field. newFile, appendtocache and the
 * internal fallback of getDir rely on that field, so getIntance must be called before them. Cache
 * entries are files named after the hash of their key. clearCache checks a folder against a 5 MB
 * size limit and a 50-file limit and, when either is exceeded, deletes entries older than TIME.
 */
package com.aldaria.image.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * 功能描述：文件缓存工具类
 * 
 */
public class CacheUtil {
	public static final String ROOT = "haokan";
	public static final String CACHE = "cache";
	public static final String ICON = "icon";
	private static CacheUtil cacheUtil;
	private static File cacheDir;
	/**
	 * Age threshold in milliseconds (one hour); deleteAllFile removes only files and empty folders
	 * older than this.
	 */
	public static long TIME = 1 * 60 * 60 * 1000;
	private static final long NUMLIMIT = 50;//缓存文件个数
	public static long CACHELIMIT  =  5 * 1024 * 1024;//缓存文件大小（字节）5M

	private CacheUtil(Context mContext) {
		cacheDir = mContext.getCacheDir();
	}

	/**
	 *
	 * @param mContext
	 *            上下文
	 * @return 文件缓存Cache实例
	 */
	public static CacheUtil getIntance(Context mContext) {
		if (null == cacheUtil) {
			cacheUtil = new CacheUtil(mContext);
		}
		return cacheUtil;
	}

	public void appendtocache(String key, String toCacheFile) {
		// Locking on the key String serializes only callers that pass the same String object;
		// equal strings built separately do not share the lock.
		synchronized (key) {
			Writer osr = null;
			PrintWriter pw = null;
			try {
				File file = newFile(key);
				osr = new FileWriter(file, true);
				// With autoflush on, println writes the line out before the writers are closed,
				// and each call appends one line.
				pw = new PrintWriter(new BufferedWriter(osr), true);
				pw.println(toCacheFile);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (null != osr) {
						osr.close();
					}
					if (null != pw) {
						pw.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public File newFile(String key) throws Exception {
		// Keys with the same hashCode map to the same file.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}


	public void remove(String key, boolean isCompletePath) throws Exception {
		synchronized (key) {
			// With isCompletePath the key is used as a full path instead of being hashed.
			File file = isCompletePath ? new File(key) : newFile(key);
			if (null != file && file.exists()) {
				file.delete();
			}
		}
	}
	/** 获取缓存目录 cache */
	public File getCacheDir() {
		return getDir(CACHE);
	}
	/**
	 * 获取缓存文件夹
	 */
	public File getDir(String name) {
		StringBuilder sb = new StringBuilder();
		// Mounted external storage gives external/haokan/name; otherwise the folder sits under the
		// internal cache directory.
		if (isSDAvailable()) {
			sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sb.append(File.separator);
			sb.append(ROOT);
			sb.append(File.separator);
			sb.append(name);
		} else {
			sb.append(cacheDir.getAbsolutePath());
			sb.append(File.separator);
			sb.append(name);
		}

		File file = new File(sb.toString());
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 当前闪存是否存在
	 *
	 * @return
	 */
	private static boolean isSDAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 递归删除文件
	 * 
	 * @param file
	 *            删除的文件或者文件夹
	 */
	public static void deleteAllFile(File file) {
		if (file == null) {
			return;
		}
		// A file or empty folder is removed only when it is older than TIME. A non-empty folder is
		// recursed into and then deleted, which succeeds only if all its children were removed.
		if (file.isFile() || file.list().length == 0) {
			if (System.currentTimeMillis() - file.lastModified() > TIME) {
				file.delete();
			}
		} else {
			File[] files = file.listFiles();
			for (File f : files) {
				deleteAllFile(f);
			}
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private  long getTotalSizeOfFilesInDir(final File file) {
		if (file.isFile())
			return file.length();
		final File[] children = file.listFiles();
		long total = 0;
		if (children != null){
			for (final File child : children){
				total += getTotalSizeOfFilesInDir(child);
			}
		}
		return total;
	}

	private  long getTotalNumOfFilesInDir(final File file) {
		if (file.isFile())
			return 1;
		final File[] children = file.listFiles();
		long total = 0;
		if (children != null){
			for (final File child : children){
				total += getTotalNumOfFilesInDir(child);
			}
		}
		return total;
	}
	/***清理缓存文件
	 *
	 * @param file
	 */
	public void clearCache(File file){
		long start = System.nanoTime();
		long fs = getTotalSizeOfFilesInDir(file);
		long fs1 = getTotalNumOfFilesInDir(file);
		// Example: 60 files of 10 KB total about 600 KB, under the size limit, but they exceed the
		// 50-file limit, so deletion runs; even then only entries older than an hour are removed.
		if(fs>CACHELIMIT || fs1 > NUMLIMIT){
			deleteAllFile(file);
		}

		long finish = System.nanoTime();
		long timeElapsed = finish - start;
		System.out.println("Total Size: " + fs);
		System.out.println("Time taken: " + timeElapsed / 1000000000.0);
	}
}
