package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onTitleClick; the clicked view is not passed on.
 */
class LockViewClickRelay5 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay5(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onTitleClick();
    }
}
