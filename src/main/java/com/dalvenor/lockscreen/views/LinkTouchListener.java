package com.dalvenor.lockscreen.views;

/**
 * Forwards touches to LockScreenView4.canHandleTouch, which decides whether they are consumed.
 */
class LinkTouchListener implements android.view.View.OnTouchListener {
    final LockScreenView4 owner;

    LinkTouchListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.canHandleTouch();
    }
}
