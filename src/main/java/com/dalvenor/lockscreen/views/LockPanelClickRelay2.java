package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onIgnoredClick without the clicked view.
 */
class LockPanelClickRelay2 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay2(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onIgnoredClick();
    }
}
