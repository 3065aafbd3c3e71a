/*
 * ViewPager that shares touches with a ZoomImageView, so a zoomed image is dragged before the
 * pager turns. pageOffsetX is (getCurrentItem() - currentPage) times the width, computed only once
 * the width is known. Events arriving while the scroll equals pageOffsetX, or while the image is
 * wider than its content, go first to the image's handleTouch. The pager handles them only when
 * the image reports no drag or zoom.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZoomViewPager extends ViewPager {
	private int currentPage;
	private ZoomImageView zoomView;
	private int viewWidth;
	private int pageOffsetX;
	private float lastTouchX;

	public ZoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomView = null;
		viewWidth = 0;
		currentPage = 0;
	}

	/**
	 * Throws on null. The offset is recomputed only when the pager already has a width; otherwise
	 * onSizeChanged does it later.
	 */
	public void setZoomImageView(ZoomImageView view) {
		if (view == null)
			throw new RuntimeException("setZoomImageView view == null!");
		zoomView = view;
		int currentItem = getCurrentItem();
		viewWidth = getWidth();
		if (viewWidth != 0)
			pageOffsetX = (currentItem - currentPage) * getWidth();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getWidth();
		if (viewWidth != 0)
			pageOffsetX = (getCurrentItem() - currentPage) * getWidth();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		super.setCurrentItem(page);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;

		try {
			if ((zoomView != null)
					&& ((getScrollX() == pageOffsetX) || zoomView
					.isHorizontallyScrollable()))
			{
				int type = event.getActionMasked();
				// Action codes 0 and 2 are ACTION_DOWN and ACTION_MOVE.
				if (type == 0)
					lastTouchX = event.getX();
				else if (type == 2) {
					// Suppose a zoomed image rests on an edge and this move would push the pager
					// scroll past pageOffsetX on the matching side. Then the pager snaps back to
					// pageOffsetX and the event is rewritten as a down, so the image's touch
					// handling restarts.
					if ((zoomView.isHorizontallyScrollable())
							&& (zoomView.getTouchState() == ZoomImageView.STATE_NONE)) {
						float newTouchX = event.getX();
						float diff = newTouchX - lastTouchX;
						lastTouchX = newTouchX;

						int scrollX = getScrollX();
						if (((zoomView.isAtLeftEdge()) && (scrollX - diff > pageOffsetX))
								|| ((zoomView.isAtRightEdge()) && (scrollX
								- diff < pageOffsetX))) {
							scrollTo(pageOffsetX, 0);
							event.setAction(MotionEvent.ACTION_DOWN);
						}
					}
				} else if (type == MotionEvent.ACTION_POINTER_DOWN) {
					// Pinch zoom is enabled only while the pager sits exactly at pageOffsetX.
					if (getScrollX() == pageOffsetX)
						zoomView.setZoomEnabled(true);
					else {
						zoomView.setZoomEnabled(false);
					}
				}
				// Dragging is allowed only at pageOffsetX; any returned state other than none
				// means the image keeps the event from the pager.
				if (zoomView.handleTouch(event, getScrollX() == this.pageOffsetX) == ZoomImageView.STATE_NONE) {
					consumed = super.onTouchEvent(event);
				} else {
					consumed = true;
				}
			} else {
				consumed = super.onTouchEvent(event);
			}
		} catch (IllegalArgumentException e) {
			consumed = false;
			e.printStackTrace();
		}
		return consumed;
	}
}
