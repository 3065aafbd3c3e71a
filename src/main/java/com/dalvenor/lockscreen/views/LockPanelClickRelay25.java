package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onDialogCardClick without the clicked view.
 */
class LockPanelClickRelay25 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay25(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onDialogCardClick();
    }
}
