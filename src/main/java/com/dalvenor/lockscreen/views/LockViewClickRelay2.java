package com.dalvenor.lockscreen.views;

/**
 * Forwards every click, with the clicked view, to ControlView.onButtonClick.
 */
class LockViewClickRelay2 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay2(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onButtonClick(view);
    }
}
