/*
 * Keeps a single LockScreenView4 reference fixed at construction and, for each click, calls
 * onPlayButtonClick with that click's view; it keeps no state.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onPlayButtonClick.
 */
class LockPanelPlayButtonStyleFiveClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelPlayButtonStyleFiveClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPlayButtonClick(view);
    }
}
