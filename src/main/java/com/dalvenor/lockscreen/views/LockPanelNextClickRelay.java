package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onNextClick without the clicked view.
 */
class LockPanelNextClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelNextClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onNextClick();
    }
}
