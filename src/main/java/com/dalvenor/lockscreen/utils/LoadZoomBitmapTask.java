/*
 * Worker-thread step of a zoom load. It decodes the file with the out-of-memory-tolerant decoder
 * and waits until at least 500 ms have passed since decoding began. It then posts the bitmap and
 * the dialog to the main thread, where the dialog is closed.
 */
package com.dalvenor.lockscreen.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dalvenor.lockscreen.views.ZoomImageView;

class LoadZoomBitmapTask implements Runnable{

	final ImageLoader loader;
	private final String key;
	private final ZoomImageView view;
	private final String url;
    private final int reqWidth;
    private final int reqHeight;
    private final ProgressDialog dialog;
    
	LoadZoomBitmapTask(ImageLoader loader, final String key, final ZoomImageView view, String url,
                        int width, int height, ProgressDialog dialog){
		this.loader = loader;
		this.key = key;
		this.view = view;
		this.url = url;
		this.reqWidth = width;
		this.reqHeight = height;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// A stale view returns without posting anything, so this task does not close the dialog in
		// that case.
		if(loader.isTagStale(key, view)){
			return;
		}
        long start = SystemClock.uptimeMillis();
        Bitmap bitmap = loader.decodeFileSafely(url, reqWidth, reqHeight);
        long end = SystemClock.uptimeMillis();
        // Keep the loading dialog visible for at least 500 ms
        long wait = 500 - (end - start);
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the display is still posted.
            e.printStackTrace();
        }
		loader.mainHandler.post(new DisplayZoomBitmapTask(this, key, view, bitmap, dialog));
	}
}
