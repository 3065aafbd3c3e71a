package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onMagazineClick without the clicked view.
 */
class LockPanelMagazineClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelMagazineClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onMagazineClick();
    }
}
