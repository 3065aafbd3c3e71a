/*
 * Calls the same owner method as LockPanelBottomCloseButtonClickRelay, so clicks on either view
 * reach the same handler on LockScreenView4.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onBottomCloseClick without the clicked view.
 */
class LockPanelBottomCloseShareBarClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelBottomCloseShareBarClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onBottomCloseClick();
    }
}
