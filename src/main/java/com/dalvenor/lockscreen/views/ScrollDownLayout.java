/*
 * Scroll values are negative while the content is pulled down, so opened means scrollY equals
 * -exitOffset. onInterceptTouchEvent watches each gesture and takes it from the children once the
 * finger has moved past the touch slop. onTouchEvent then drags the content, clamped between
 * -maxOffset and 0. On release it snaps open or closed, unless the gesture detector reports that
 * it handled the event. Status changes pass through setStatus to the listener, while
 * onScrollChanged reports progress and position for every scroll, including the Scroller frames
 * applied in computeScroll.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Container that the user pulls down to uncover the panel lying behind it. Its content scrolls
 * down by up to maxOffset pixels; it rests either closed (scroll 0) or opened (exitOffset pixels
 * down). A list inside only lets the layout be dragged while the list shows its first row
 * (ScrollDownListener); flings are handled by ScrollFlingListener.
 */
public class ScrollDownLayout extends FrameLayout {

    public enum Status {
        CLOSED, OPENED, SCROLLING
    }

    public interface ScrollListener {
        /** 0 when closed, 1 when opened. */
        void onScrollProgress(float progress);

        /** How far the content is pulled down, in pixels. */
        void onScrollPositionChanged(int position);

        void onScrollStateChanged(Status status);
    }

    /**
     * Starts CLOSED and changes only through setStatus, which also notifies the listener.
     */
    Status currentStatus = Status.CLOSED;
    /**
     * Farthest the content can be pulled down, in px; onTouchEvent clamps drags to it.
     */
    int maxOffset;
    /**
     * Pull distance of the opened state, in px; it is also the divisor for progress, and half of
     * it is the snap threshold on release.
     */
    int exitOffset;
    /**
     * When false, a closed layout starts no drag, but an opened one can still be dragged either
     * way.
     */
    private boolean draggable = true;
    /**
     * Set once a list has been hooked, so later touches skip the search.
     */
    private boolean listAttached;
    private ScrollListener listener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downY;
    private int downScroll;
    private boolean dragging;

    public ScrollDownLayout(Context context) {
        this(context, null);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2 this gives exitOffset 480 px and maxOffset 600 px.
        exitOffset = (int) (240 * density);
        maxOffset = (int) (300 * density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ScrollFlingListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isOpened() {
        return currentStatus == Status.OPENED;
    }

    public void scrollToOpen() {
        // The status becomes OPENED when the animation starts, not when it ends; scrollToClose
        // does the same for CLOSED.
        smoothScrollTo(-exitOffset);
        setStatus(Status.OPENED);
    }

    public void scrollToClose() {
        smoothScrollTo(0);
        setStatus(Status.CLOSED);
    }

    private void smoothScrollTo(int y) {
        scroller.abortAnimation();
        // Animates from the current scrollY to y over 300 ms; computeScroll applies each frame and
        // keeps requesting the next one until the Scroller finishes.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        postInvalidate();
    }

    private void setStatus(Status status) {
        currentStatus = status;
        if (listener != null) {
            listener.onScrollStateChanged(status);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && exitOffset > 0) {
            // -t is the pull distance. For example, with exitOffset 480 and t -240, progress is
            // 0.5; past exitOffset progress stays at 1 while the position keeps growing up to
            // maxOffset.
            listener.onScrollProgress(Math.min(1f, -t / (float) exitOffset));
            listener.onScrollPositionChanged(-t);
        }
    }

    /** Hooks the first RecyclerView inside once it has its LinearLayoutManager. */
    private void attachList(View view) {
        if (listAttached) {
            return;
        }
        // Depth-first search that stops at the first RecyclerView with a LinearLayoutManager; a
        // RecyclerView with any other manager is not searched inside.
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((RecyclerView) view).addOnScrollListener(new ScrollDownListener(this, (LinearLayoutManager) manager));
                listAttached = true;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachList(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The search is retried on every down until it succeeds, so a list given its
                // layout manager after construction is still found.
                attachList(this);
                downY = ev.getY();
                downScroll = getScrollY();
                dragging = false;
                // The detector gets the down here so that, once a later move is intercepted, it
                // knows where the gesture began.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // When opened, a move beyond the slop in either direction starts a drag; otherwise
                // only a downward one does, and only if draggable. For example, with slop 16 and
                // the layout closed, dy 20 drags and dy -20 does not.
                if (currentStatus == Status.OPENED ? Math.abs(dy) > touchSlop : draggable && dy > touchSlop) {
                    dragging = true;
                    scroller.abortAnimation();
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch on the uncovered panel above the content goes to the panel.
            if (event.getY() < -getScrollY()) {
                return false;
            }
            downY = event.getY();
            downScroll = getScrollY();
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Same start rule as in onInterceptTouchEvent, for gestures that arrive here
                // directly because no child took the down.
                if (!dragging && (currentStatus == Status.OPENED ? Math.abs(dy) > touchSlop : draggable && dy > touchSlop)) {
                    dragging = true;
                    scroller.abortAnimation();
                }
                if (!dragging) {
                    break;
                }
                // A finger moving down by d gives downScroll - d. For example, starting from 0, a
                // 100 px pull scrolls to -100, a 700 px pull is clamped to -600 when maxOffset is
                // 600, and an upward move stays at 0.
                int y = (int) (downScroll - (event.getY() - downY));
                scrollTo(0, Math.max(-maxOffset, Math.min(0, y)));
                // The listener hears SCROLLING once per drag, not on every move.
                if (currentStatus != Status.SCROLLING) {
                    setStatus(Status.SCROLLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps only when the detector did not handle the release: a pull of more than
                // half of exitOffset opens, anything less closes. For example, with exitOffset
                // 480, 241 px opens and 240 px closes.
                if (!flung) {
                    if (-getScrollY() > exitOffset / 2) {
                        scrollToOpen();
                    } else {
                        scrollToClose();
                    }
                }
                break;
        }
        // Always consumed, so the layout keeps getting the rest of the gesture.
        return true;
    }
}
