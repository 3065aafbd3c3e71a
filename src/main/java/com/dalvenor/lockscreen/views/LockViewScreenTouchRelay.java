/*
 * Touch listener that hands both view and event to owner.onScreenTouch and returns its answer, so
 * that method decides whether the event is consumed.
 */
package com.dalvenor.lockscreen.views;

class LockViewScreenTouchRelay implements android.view.View.OnTouchListener {
    final ControlView owner;

    LockViewScreenTouchRelay(ControlView v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onScreenTouch(view, event);
    }
}
