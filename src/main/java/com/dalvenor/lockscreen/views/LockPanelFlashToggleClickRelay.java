package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onFlashToggleClick without the clicked view.
 */
class LockPanelFlashToggleClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelFlashToggleClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onFlashToggleClick();
    }
}
