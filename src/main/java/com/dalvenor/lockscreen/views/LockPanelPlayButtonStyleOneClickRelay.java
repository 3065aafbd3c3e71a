/*
 * Stores one LockScreenView4 at construction and calls its onPlayButtonClick for every click,
 * passing along the view that was clicked.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onPlayButtonClick.
 */
class LockPanelPlayButtonStyleOneClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelPlayButtonStyleOneClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPlayButtonClick(view);
    }
}
