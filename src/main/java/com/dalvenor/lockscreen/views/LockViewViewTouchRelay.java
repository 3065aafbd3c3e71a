/*
 * Touch listener that passes view and event to owner.onViewTouch and always returns true.
 */
package com.dalvenor.lockscreen.views;

class LockViewViewTouchRelay implements android.view.View.OnTouchListener {
    final ControlView owner;

    LockViewViewTouchRelay(ControlView v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        owner.onViewTouch(view, event);
        // Returning true consumes every event, whatever onViewTouch did with it.
        return true;
    }
}
