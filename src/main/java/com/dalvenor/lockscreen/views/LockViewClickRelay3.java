package com.dalvenor.lockscreen.views;

/**
 * Forwards every click, with the clicked view, to ControlView.onButtonClick.
 */
class LockViewClickRelay3 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay3(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onButtonClick(view);
    }
}
