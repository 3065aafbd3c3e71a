package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onDialogCardClick without the clicked view.
 */
class LockPanelDialogCardClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelDialogCardClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onDialogCardClick();
    }
}
