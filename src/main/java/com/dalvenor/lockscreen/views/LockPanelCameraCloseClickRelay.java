package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onCameraCloseClick without the clicked view.
 */
class LockPanelCameraCloseClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelCameraCloseClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onCameraCloseClick();
    }
}
