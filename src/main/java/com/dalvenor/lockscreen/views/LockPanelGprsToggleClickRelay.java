package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onGprsToggleClick without the clicked view.
 */
class LockPanelGprsToggleClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelGprsToggleClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onGprsToggleClick();
    }
}
