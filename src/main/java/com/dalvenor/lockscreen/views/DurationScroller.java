/*
 * Extends Scroller so that one requested duration, 200, is swapped for a duration set through
 * setDuration (1000 until then), while every other duration passes through. The one-argument
 * constructor uses the shared ease-out quintic interpolator; the two-argument one takes the
 * caller's.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * Shared by every instance built with the one-argument constructor; getInterpolation keeps no
     * state, so sharing it is harmless.
     */
    public static final Interpolator QUINT_OUT_INTERPOLATOR  = new EaseOutQuintInterpolator();

    private int duration = 1000;

    public DurationScroller(Context context) {
        super(context, QUINT_OUT_INTERPOLATOR);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A requested duration of 200 is replaced by the configured one
        if (duration == 200) {
            duration = this.duration;
        }
        // Example: after setDuration(600), startScroll(0, 0, 500, 0, 200) runs for 600 ms, while a
        // call with 250 still runs for 250 ms.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return duration;
    }

}
