/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling events go back to the
 * list, and scroll distance adds to its scrollOffset before a relayout. Taps and long presses are
 * hit-tested against the visible children to fire the item listeners. The adapter position is
 * leftViewIndex + 1 + child index.
 */
package com.dalvenor.lockscreen.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	ListGestureListener(HorizontalListView listView) {
		super();
		this.listView = listView;
	}

	/**
	 * Both the child's bounds and the event point are in screen coordinates, from
	 * getLocationOnScreen and the raw event position, so the test holds wherever the child sits
	 * inside the list.
	 */
	final private boolean isEventInView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// The cast truncates toward zero, so a distance of 12.7 adds 12 and -0.9 adds nothing; the
		// new offset is used on the next layout pass.
		this.listView.scrollOffset += (int) distanceX;
		listView.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View child = this.listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (listView.itemClickListener != null) {
					// With leftViewIndex 4, a tap on the second visible child (i = 1) reports
					// position 4 + 1 + 1 = 6 and that position's item id.
					listView.itemClickListener.onItemClick(listView, child,
							listView.leftViewIndex + 1 + i, listView.adapter
									.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.itemSelectedListener != null) {
					listView.itemSelectedListener.onItemSelected(listView,
							child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex
									+ 1 + i));
				}
				// Only the first child that contains the point is reported, and the tap is
				// consumed even when no child matches.
				break;
			}
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		int childCount = this.listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (listView.itemLongClickListener != null)
					listView.itemLongClickListener.onItemLongClick(listView,
							child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(i
									+ (listView.leftViewIndex + 1)));
				break;
			}
		}
	}

}
