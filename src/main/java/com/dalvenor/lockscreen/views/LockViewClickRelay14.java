package com.dalvenor.lockscreen.views;

/**
 * Forwards every click, with the clicked view, to ControlView.onAutoPlayClick.
 */
class LockViewClickRelay14 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay14(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onAutoPlayClick(view);
    }
}
