package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onIgnoredClickAlt without the clicked view.
 */
class LockPanelClickRelay6 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay6(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onIgnoredClickAlt();
    }
}
