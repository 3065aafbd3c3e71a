/*
 * Gesture listener that turns a vertical fling on ScrollDownLayout into a full open or close and
 * records the new state in the layout's currentStatus.
 */
package com.dalvenor.lockscreen.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollFlingListener extends GestureDetector.SimpleOnGestureListener {
    final ScrollDownLayout layout;

    ScrollFlingListener(ScrollDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = true;
        // A downward fling faster than 80 px/s lets the current pull distance choose the target.
        if(velocityY > 80.0F) {
            // If the layout is already open and pulled past maxOffset, the fling is consumed
            // without moving it.
            if(this.layout.currentStatus.equals(ScrollDownLayout.Status.OPENED) && -this.layout.getScrollY() > this.layout.maxOffset) {
                return handled;
            }

            // The pull distance is -getScrollY(). For example, exitOffset 300 gives a threshold of
            // 300/3*2 = 200, so a pull under 200 closes.
            if(-this.layout.getScrollY() < this.layout.exitOffset / 3 * 2) {
                this.layout.scrollToClose();
                this.layout.currentStatus = ScrollDownLayout.Status.CLOSED;
            } else {
                this.layout.scrollToOpen();
                this.layout.currentStatus = ScrollDownLayout.Status.OPENED;
            }
        } else if(velocityY < 80.0F) {
            this.layout.scrollToClose();
            this.layout.currentStatus = ScrollDownLayout.Status.CLOSED;
        } else {
            handled = false;
        }

        return handled;
    }
}
