package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onIgnoredClick without the clicked view.
 */
class LockPanelIgnoredClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelIgnoredClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onIgnoredClick();
    }
}
