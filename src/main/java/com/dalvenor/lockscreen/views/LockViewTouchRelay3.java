package com.dalvenor.lockscreen.views;

class LockViewTouchRelay3 implements android.view.View.OnTouchListener {
    final ControlView owner;

    LockViewTouchRelay3(ControlView v) {
        owner = v;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return owner.onContentTouch(view, event);
    }
}
