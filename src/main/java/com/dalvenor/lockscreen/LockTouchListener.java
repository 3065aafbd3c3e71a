/*
 * Passes every touch on its view to the lock activity's onRootTouch and returns that result, which
 * decides whether the event is consumed.
 */
package com.dalvenor.lockscreen;

import android.view.MotionEvent;
import android.view.View;

class LockTouchListener implements View.OnTouchListener {
    final LockActivity2_ activity;

    LockTouchListener(LockActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        return activity.onRootTouch(v, motionEvent);
    }
}
