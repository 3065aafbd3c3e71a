/*
 * Memory cache for decoded bitmaps whose capacity is counted in bytes, because each entry is
 * weighed by the size of its pixel buffer rather than counted as one item.
 */
package com.dalvenor.lockscreen.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache{

	final ImageLoader imageLoader;

	BitmapCache(ImageLoader imageLoader, int memoryClass){
		super(memoryClass);
		this.imageLoader = imageLoader;
	}

	/** Measure item size in bytes */
	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String)key, (Bitmap)value);
	}
		
	protected int sizeOfBitmap(String key, Bitmap bitmap){
		// Bytes per row times the number of rows. For example, a 1080x1920 RGB_565 bitmap with
		// 2160 row bytes weighs 2160 x 1920 = 4,147,200 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
		
}
