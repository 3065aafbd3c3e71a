/*
 * Main-thread step of a zoom load. It puts the bitmap on the zoom view if the view's tag still
 * matches, or recycles it otherwise. In both cases it then closes the progress dialog. Unlike the
 * other display steps, it never writes to the memory cache.
 */
package com.dalvenor.lockscreen.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.dalvenor.lockscreen.views.ZoomImageView;

class DisplayZoomBitmapTask implements Runnable{
	final LoadZoomBitmapTask task;
	private final String key;
	private final ZoomImageView view;
	private final Bitmap bitmap;
	private final ProgressDialog dialog;
	
	DisplayZoomBitmapTask(LoadZoomBitmapTask task, String key, ZoomImageView view, Bitmap bitmap, ProgressDialog dialog){
		this.task = task;
		this.key = key;
		this.view = view;
		this.bitmap = bitmap;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if(!task.loader.isTagStale(key, view)){
			view.setImageBitmap(bitmap);
		}else{
			if(bitmap != null)
				bitmap.recycle();
		}
		// This runs after both branches, so the dialog is closed even when the result is thrown
		// away.
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
