/*
 * Stores a single LockScreenView4 at construction and calls restorePanels on it for each click,
 * ignoring which view raised the click.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.restorePanels without the clicked view.
 */
class LockPanelRestorePanelsPasswordClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelRestorePanelsPasswordClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.restorePanels();
    }
}
