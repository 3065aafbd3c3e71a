package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onUnfollowClick without the clicked view.
 */
class AlreadySubscribeClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    AlreadySubscribeClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onUnfollowClick();
    }
}
