package com.dalvenor.lockscreen.views;

/**
 * Forwards touches to LockScreenView4.onPageTouch, which decides whether they are consumed.
 */
class ViewPagerTouchListener implements android.view.View.OnTouchListener {
    final LockScreenView4 owner;

    ViewPagerTouchListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onPageTouch(view, event);
    }
}
