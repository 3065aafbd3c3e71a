package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onShareTypeClick.
 */
class LockPanelShareTypeZoneClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelShareTypeZoneClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareTypeClick(view);
    }
}
