/*
 * Worker-thread step of a resource load. If the view still expects this key, it decodes the
 * drawable resource downsampled to the requested size. It then posts the result to the main
 * thread, where it is checked again, shown and cached.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResourceTask implements Runnable{

	final ImageLoader loader;
	private final String key;
	private final ImageView view;
	private final Context context;
	private final int resId;
	private final int reqWidth;
	private final int reqHeight;

	LoadResourceTask(ImageLoader loader, String key, ImageView view, Context context,  int resId, int width, int height){
		this.loader = loader;
		this.key = key;
		this.view = view;
		this.context = context;
		this.resId = resId;
		this.reqWidth = width;
		this.reqHeight = height;
	}

	@Override
	public void run() {
		// An early return posts nothing, so a view that was retagged meanwhile keeps whatever its
		// newer request sets.
		if(loader.isTagStale(key, view)){
			return;
		}
		// A null bitmap, for example from a resource that cannot be decoded, is still posted and
		// ends up clearing the view.
		Bitmap bitmap = loader.decodeSampledResource(context, resId, reqWidth, reqHeight);
		postResult(view, key, bitmap);
	}
	
	private void postResult(ImageView view, String key, Bitmap bitmap){
		// The task passes itself so the display step can reach the loader through it.
		loader.mainHandler.post(new DisplayResourceTask(this, key, view, bitmap));
	}
	
}
