package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.webReload without the clicked view.
 */
class LockPanelWebReloadClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelWebReloadClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.webReload();
    }
}
