/*
 * Click listener holding one LockScreenView4 from construction; every click, from any view it is
 * set on, becomes one call on it.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onBottomCloseClick without the clicked view.
 */
class LockPanelBottomCloseButtonClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelBottomCloseButtonClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onBottomCloseClick();
    }
}
