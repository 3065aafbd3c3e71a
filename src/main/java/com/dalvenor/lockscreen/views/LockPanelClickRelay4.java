package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onClearAllClick without the clicked view.
 */
class LockPanelClickRelay4 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay4(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onClearAllClick();
    }
}
