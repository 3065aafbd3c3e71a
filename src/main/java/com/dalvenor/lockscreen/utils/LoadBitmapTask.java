/*
 * Worker-thread step of a file load. It gives up at once if the view has already been retagged.
 * Otherwise it decodes the file downsampled to the requested size and posts the bitmap to the main
 * thread, where the display task checks the tag again.
 */
package com.dalvenor.lockscreen.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadBitmapTask implements Runnable{
	
	final ImageLoader loader;
	private final String key;
	private final ImageView view;
	private final String url;
    private final int reqWidth;
    private final int reqHeight;

	LoadBitmapTask(ImageLoader loader, String key, ImageView view, String url, int width, int height){
		this.loader = loader;
		this.key = key;
		this.view = view;
		this.url = url;
		this.reqWidth = width;
		this.reqHeight = height;
	}

	@Override
	public void run() {
		// Checking before decoding avoids the decode cost for views already asked for another
		// image. The tag can still change while decoding, which is why the display step checks
		// again.
		if(loader.isTagStale(key, view)){
			return;
		}
		Bitmap bitmap = loader.decodeSampledFile(url, reqWidth, reqHeight);
		// Passing itself along gives the display task access to the loader's cache and tag check.
		loader.mainHandler.post(new DisplayBitmapTask(this, key, view, bitmap));
	}
	
}
