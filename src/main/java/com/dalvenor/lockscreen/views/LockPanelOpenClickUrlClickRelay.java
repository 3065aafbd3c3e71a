package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.openClickUrl without the clicked view.
 */
class LockPanelOpenClickUrlClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelOpenClickUrlClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.openClickUrl();
    }
}
