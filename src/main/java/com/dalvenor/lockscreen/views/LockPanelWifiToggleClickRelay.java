package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onWifiToggleClick without the clicked view.
 */
class LockPanelWifiToggleClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelWifiToggleClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onWifiToggleClick();
    }
}
