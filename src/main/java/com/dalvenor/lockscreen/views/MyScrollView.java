package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	
	private float downX;
	private float downY;

	float lastX, lastY;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	int scrollY;
	/**
	 * Runs on the thread that created the view. It reports a stop once the scroll position is
	 * unchanged 5 ms after ACTION_UP or after the last check; while a fling moves it, it checks again.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (scrollY == MyScrollView.this.getScrollY()) {
				if (null != scrollListener)
					scrollListener.onScrollStopped();
			} else {
				scrollY = MyScrollView.this.getScrollY();
				sendMessageDelayed(obtainMessage(), 5);
			}
		};
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch event reports the position and resets the scrollY baseline.
		if (null != scrollListener)
			scrollListener.onScrolled(scrollY = getScrollY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (null != scrollListener) {
				scrollListener.onScrolled(scrollY = getScrollY());
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			break;

		}
		return super.onTouchEvent(ev);
	};
	
	public interface ScrollListener {
		public void onScrolled(int y);

		
		public void onScrollStopped();

	}

	ScrollListener scrollListener;

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		synchronized (MyScrollView.this) {
			float y = ev.getY();
			float x = ev.getX();
			float xDiff = Math.abs(x - lastX);
			float yDiff = Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			
			boolean intercept = false;
			// Compares with the previous event. This result stands for ACTION_DOWN and any
			// unlisted action. ACTION_DOWN always reaches ScrollView, which records the pointer
			// that a later vertical move needs to start a scroll.
			if (yDiff > xDiff || ev.getAction() == MotionEvent.ACTION_DOWN) {
				intercept = super.onInterceptTouchEvent(ev);
			}
			// MOVE and UP replace the earlier result by comparing with the DOWN point. Example:
			// down (0,0), move (30,10) is horizontal, so it is not intercepted and the child keeps
			// it.
			switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float upX = ev.getX();
				float upY = ev.getY();

				float xXielv = Math.abs(upX - downX);
				float yXielv = Math.abs(upY - downY);

				intercept = yXielv > xXielv ? super.onInterceptTouchEvent(ev)
						: false;
				break;

			case MotionEvent.ACTION_UP:
				float upX_up = ev.getX();
				float upY_up = ev.getY();

				float xXielv_up = Math.abs(upX_up - downX);
				float yXielv_up = Math.abs(upY_up - downY);

				intercept = yXielv_up > xXielv_up ? super
						.onInterceptTouchEvent(ev) : false;

				break;
			}
			return intercept;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

}
