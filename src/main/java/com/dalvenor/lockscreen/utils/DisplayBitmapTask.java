/*
 * Main-thread step of a file load. It shows the decoded bitmap only if the view still carries this
 * key, and then caches it. A result for a view that has since been given another key is recycled
 * instead, so it is never drawn or cached.
 */
package com.dalvenor.lockscreen.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DisplayBitmapTask implements Runnable{
	
	final LoadBitmapTask task;
	private final String key;
	private final ImageView view;
	private final Bitmap bitmap;
	
	DisplayBitmapTask(LoadBitmapTask task, String key, ImageView view, Bitmap bitmap){
		this.task = task;
		this.key = key;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if(!task.loader.isTagStale(key, view)){
			// A null result is still set, which clears whatever image the view was showing.
			view.setImageBitmap(bitmap);
            if(bitmap != null){
                // Caching happens here rather than in the worker, so only bitmaps that were
                // actually shown enter the memory cache.
                task.loader.memoryCache.put(key, bitmap);
            }
		}else{
            if(bitmap != null)
                bitmap.recycle();
        }
	}
}
