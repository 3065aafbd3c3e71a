/*
 * Keeps one LockScreenView4 fixed at construction; every click runs its restorePanels, and which
 * view was clicked makes no difference to the call.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.restorePanels without the clicked view.
 */
class LockPanelRestorePanelsNotificationClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelRestorePanelsNotificationClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.restorePanels();
    }
}
