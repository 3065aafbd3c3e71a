package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onNextClick; the clicked view is not passed on.
 */
class LockViewClickRelay10 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay10(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onNextClick();
    }
}
