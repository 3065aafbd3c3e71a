package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onMagazineClick without the clicked view.
 */
class LockPanelClickRelay3 implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelClickRelay3(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onMagazineClick();
    }
}
