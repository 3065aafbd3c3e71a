/*
 * Zoomable image view that also reports single taps. A GestureDetector sees every touch event and
 * calls OnPhotoTapListener once a tap is confirmed as not part of a double tap, while
 * ZoomImageView still gets the same event for zooming and panning.
 */
package com.dalvenor.lockscreen.views.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalvenor.lockscreen.views.ZoomImageView;

/**
 * 可缩放的大图，单击时通知监听器
 */
public class PhotoView extends ZoomImageView {

	public interface OnPhotoTapListener {
		void onPhotoTap();
	}

	private OnPhotoTapListener listener;
	private final GestureDetector tapDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (listener != null) {
					listener.onPhotoTap();
				}
				return true;
			}
		});
	}

	public void setListener(OnPhotoTapListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so the parent's zoom handling is never skipped.
		tapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
