package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onPraiseClick; the clicked view is not passed on.
 */
class LockViewClickRelay6 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay6(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPraiseClick();
    }
}
