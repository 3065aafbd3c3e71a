package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.hideWebPanel without the clicked view.
 */
class LockPanelClickRelay28 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay28(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.hideWebPanel();
    }
}
