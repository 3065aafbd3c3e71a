package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onZanClick without the clicked view.
 */
class PraiseClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    PraiseClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onZanClick();
    }
}
