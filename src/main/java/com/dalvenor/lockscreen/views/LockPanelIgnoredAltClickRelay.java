package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onIgnoredClickAlt without the clicked view.
 */
class LockPanelIgnoredAltClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelIgnoredAltClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onIgnoredClickAlt();
    }
}
