package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onAutoChangeClick.
 */
class LockPanelAutoChangeClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelAutoChangeClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onAutoChangeClick(view);
    }
}
