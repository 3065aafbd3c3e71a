package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onContentClick; the clicked view is not passed on.
 */
class LockViewClickRelay7 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay7(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onContentClick();
    }
}
