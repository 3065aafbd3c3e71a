/*
 * Click listener holding one LockScreenView4; unlike most relays it passes the clicked view on,
 * letting the handler tell its sources apart.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onNotificationSettingsClick.
 */
class LockPanelNotificationSettingsClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelNotificationSettingsClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onNotificationSettingsClick(view);
    }
}
