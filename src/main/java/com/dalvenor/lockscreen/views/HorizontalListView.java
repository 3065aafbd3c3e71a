/*
 * Shows adapter items in a row that scrolls sideways, making views only for the visible span and
 * queueing off-screen ones for adapter.getView to reuse. Each layout turns the scroll target
 * scrollOffset into a shift dx from currentX, drops children that left the screen, adds children
 * at either edge, then places them from displayOffset. onFling starts the Scroller and onDown
 * stops it; while a fling runs, each layout posts another. leftViewIndex and rightViewIndex bound
 * the adapter positions shown, and maxX caps scrolling once the last item is measured.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 水平方向滚动的列表：只创建可见的子项，滑出屏幕的子项回收复用
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** 最左边已移出屏幕的子项位置，第一个可见子项是 leftViewIndex + 1 */
	int leftViewIndex = -1;
	/**
	 * Adapter position of the next item to add on the right, one past the last child shown.
	 */
	private int rightViewIndex = 0;
	/**
	 * Scroll position the children are laid out for now; its gap to scrollOffset is the next
	 * layout's shift.
	 */
	private int currentX;
	/** 下一次布局要滚动到的位置 */
	int scrollOffset;
	/**
	 * Stays at Integer.MAX_VALUE until the last adapter item has been measured.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child; scrolled-off width makes it zero or negative.
	 */
	private int displayOffset = 0;
	boolean dataChanged = false;
	OnItemClickListener itemClickListener;
	OnItemSelectedListener itemSelectedListener;
	OnItemLongClickListener itemLongClickListener;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views dropped at either edge wait here to come back as convertView.
	 */
	private final Queue<View> removedViews = new LinkedList<View>();
	private final DataSetObserver dataObserver = new ListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private synchronized void init() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollOffset = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new ListGestureListener(this));
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
		super.setOnItemClickListener(listener); // so performItemClick (accessibility, a tap handed on) reaches it too
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	synchronized void reset() {
		init();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Children get at most the list's own size; without layout params they wrap their width
		// and fill the height.
		child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, params.height));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// init sets currentX to 0 and the children are rebuilt from position 0, so restoring
			// scrollOffset makes this layout scroll back to the old place.
			int oldCurrentX = currentX;
			init();
			removeAllViewsInLayout();
			scrollOffset = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		// Clamping to 0..maxX also stops a fling that reached either end.
		if (scrollOffset <= 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		if (scrollOffset >= maxX) {
			scrollOffset = maxX;
			scroller.forceFinished(true);
		}
		// With currentX 100 and scrollOffset 130, dx is -30 and every child moves 30 px left.
		int dx = currentX - scrollOffset;
		// Removing first puts freed views in the queue before fillList asks for views.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollOffset;
		if (!scroller.isFinished()) {
			// Keeps layouts coming while the Scroller runs, which animates the fling.
			post(new ListLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		View child = getChildAt(getChildCount() - 1);
		int rightEdge = child != null ? child.getRight() : 0;
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View view = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(view, -1);
			rightEdge += view.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Right edge 1500 with currentX 0 on a 1080 px list gives maxX 420; a short row
				// gives 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
		child = getChildAt(0);
		int leftEdge = child != null ? child.getLeft() : 0;
		// Earlier items go in at index 0, and displayOffset moves left by each width so
		// positioning starts further left.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View view = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(view, 0);
			leftEdge -= view.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= view.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The first child's width is added so the remaining children keep their place.
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event, even ones a child consumed.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated because a leftward fling raises the scroll position.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean onDown(MotionEvent e) {
		// A touch down halts a running fling where it is.
		scroller.forceFinished(true);
		return true;
	}
}
