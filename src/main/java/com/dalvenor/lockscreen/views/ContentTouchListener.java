package com.dalvenor.lockscreen.views;

/**
 * Forwards touches to LockScreenView4.onWebTouch, which decides whether they are consumed.
 */
class ContentTouchListener implements android.view.View.OnTouchListener {
    final LockScreenView4 owner;

    ContentTouchListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onWebTouch(view, event);
    }
}
