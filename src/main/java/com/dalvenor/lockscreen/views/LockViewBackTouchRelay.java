/*
 * Touch listener that calls owner.onBackTouch for every event and returns its result; the view and
 * event are not passed on.
 */
package com.dalvenor.lockscreen.views;

class LockViewBackTouchRelay implements android.view.View.OnTouchListener {
    final ControlView owner;

    LockViewBackTouchRelay(ControlView v) {
        owner = v;
    }

    /**
     * A true result consumes the event, so the later events of the same gesture come back to this
     * listener.
     */
    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onBackTouch();
    }
}
