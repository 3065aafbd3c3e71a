package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onWifiToggleClick without the clicked view.
 */
class LockPanelClickRelay29 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay29(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onWifiToggleClick();
    }
}
