/*
 * Each touch on its view, together with the view, goes to onPlayButtonTouch of the held
 * LockScreenView4, and the view's own touch handling never runs.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards touches to LockScreenView4.onPlayButtonTouch and always consumes them.
 */
class VideoTouchListener implements android.view.View.OnTouchListener {
    final LockScreenView4 owner;

    VideoTouchListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        owner.onPlayButtonTouch(view, event);
        return true;
    }
}
