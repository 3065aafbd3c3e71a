package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.webReload without the clicked view.
 */
class LockPanelClickRelay32 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay32(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.webReload();
    }
}
