package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onShareClick without the clicked view.
 */
class ShareClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    ShareClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareClick();
    }
}
