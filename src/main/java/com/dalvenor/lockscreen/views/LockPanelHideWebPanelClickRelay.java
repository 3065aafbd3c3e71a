package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.hideWebPanel without the clicked view.
 */
class LockPanelHideWebPanelClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelHideWebPanelClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.hideWebPanel();
    }
}
