package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onShareClick; the clicked view is not passed on.
 */
class LockViewClickRelay12 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay12(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareClick();
    }
}
