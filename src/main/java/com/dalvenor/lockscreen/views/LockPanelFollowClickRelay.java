package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onFollowClick without the clicked view.
 */
class LockPanelFollowClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelFollowClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onFollowClick();
    }
}
