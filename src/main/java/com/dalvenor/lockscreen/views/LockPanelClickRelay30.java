package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onGprsToggleClick without the clicked view.
 */
class LockPanelClickRelay30 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay30(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onGprsToggleClick();
    }
}
