package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onDialogCloseClick without the clicked view.
 */
class LockPanelDialogCloseClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelDialogCloseClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onDialogCloseClick();
    }
}
