package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onEnterAppClick.
 */
class LockPanelEnterAppClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelEnterAppClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onEnterAppClick(view);
    }
}
