/*
 * A ListView that takes over a touch stream only for moves that are more vertical than horizontal,
 * so horizontal drags reach its children.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

    int offsetY;
    float lastX;
    float lastY;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each event is compared with the previous event, not with the down point, and before any
        // event both values are 0. For example, a move from (100,200) to (130,210) gives xDiff 30
        // and yDiff 10, so the list does not intercept.
        synchronized (this) {
            float y = ev.getY();
            float x = ev.getX();
            float xDiff = Math.abs(x - lastX);
            float yDiff = Math.abs(y - lastY);
            lastX = x;
            lastY = y;
            boolean scroll = yDiff > xDiff;
            // Called on every event so that ListView still tracks the gesture, ACTION_DOWN
            // included, even when its answer is dropped.
            boolean intercept = super.onInterceptTouchEvent(ev);
            // Intercept only mostly vertical moves the list itself wants
            return intercept ? scroll : false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Tests the point against the first visible child's bounds shifted up by offsetY, and returns
     * false when there are no children.
     */
    private boolean isPointInFirstChild(float x, float y) {
        boolean pointInChild = false;
        int count = getChildCount();
        if (count > 0) {
            int scrollY = offsetY;
            View child = getChildAt(0);
            if (y >= child.getTop() - scrollY && y < child.getBottom() - scrollY
                    && x >= child.getLeft() && x < child.getRight()) {
                pointInChild = true;
            }
        }
        return pointInChild;
    }
}
