/*
 * Hands every touch on the content, view and event unchanged, to ControlView.onContentTouch, whose
 * result decides whether the touch is consumed.
 */
package com.dalvenor.lockscreen.views;

class LockViewContentTouchRelay implements android.view.View.OnTouchListener {
    final ControlView owner;

    LockViewContentTouchRelay(ControlView v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onContentTouch(view, event);
    }
}
