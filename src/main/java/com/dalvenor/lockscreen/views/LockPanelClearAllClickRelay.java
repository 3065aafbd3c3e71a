package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onClearAllClick without the clicked view.
 */
class LockPanelClearAllClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClearAllClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onClearAllClick();
    }
}
