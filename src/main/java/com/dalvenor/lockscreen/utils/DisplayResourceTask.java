/*
 * Main-thread step of a resource load. If the view's tag still matches the key, it sets the
 * decoded bitmap and caches it under the key. Otherwise it recycles the bitmap so that a stale
 * result is neither drawn nor kept.
 */
package com.dalvenor.lockscreen.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DisplayResourceTask implements Runnable{

	final LoadResourceTask task;
	private final String key;
	private final ImageView view;
	private final Bitmap bitmap;

	DisplayResourceTask(LoadResourceTask task, String key, ImageView view, Bitmap bitmap){
		this.task = task;
		this.key = key;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if(!task.loader.isTagStale(key, view)){
			// Setting a null result clears the view's previous image.
			view.setImageBitmap(bitmap);
			if(bitmap != null){
                // Later requests with the same resource id and type are served from this entry
                // without decoding again.
                task.loader.memoryCache.put(key, bitmap);
            }
		}else{
            if(bitmap != null)
                bitmap.recycle();
        }
	}
}
