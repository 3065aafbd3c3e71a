/*
 * Each gesture starts by recording the row under the down. A move that is mainly sideways and
 * beyond the touch slop becomes a slide: only that row's view moves, and ListView gets a cancel so
 * it drops its own tap or scroll. On release the row is put back, and a long enough drag sends its
 * adapter position to the remove listener. Gestures that never slide go to ListView unchanged.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List whose rows can be swiped sideways: a row dragged past a third of the list's width is
 * handed to the remove listener; a shorter drag springs back. Taps and vertical scrolls are the
 * list's own.
 */
public class SlideListView extends ListView {

    public interface SlideRemoveListener {
        void removeItem(int position);
    }

    private SlideRemoveListener removeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Adapter position of the row under the down, or INVALID_POSITION when the down hit no row; in
     * that case slideView is null and no slide can start.
     */
    private int slidePosition = INVALID_POSITION;
    private View slideView;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(SlideRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                slidePosition = pointToPosition((int) downX, (int) downY);
                slideView = slidePosition == INVALID_POSITION ? null
                        : getChildAt(slidePosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move that is mostly sideways and longer than the slop turns into a slide.
                if (!sliding && slideView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    // A copy of the event with its action set to cancel makes ListView drop any
                    // pending press, tap or scroll for this gesture; the copy is recycled after
                    // use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    slideView.setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Judged on the release position, using integer division of the width. For
                    // example, on a 900 px list a drag of more than 300 px removes the row, while
                    // 300 or less springs back; a cancel is judged the same way.
                    boolean remove = Math.abs(ev.getX() - downX) > getWidth() / 3;
                    // The row is put back before the listener is called, so the view is reset
                    // whether or not the entry is removed.
                    slideView.setTranslationX(0);
                    if (remove && removeListener != null) {
                        removeListener.removeItem(slidePosition);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
