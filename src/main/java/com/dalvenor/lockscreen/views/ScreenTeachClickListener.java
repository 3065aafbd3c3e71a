package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.hideAd without the clicked view.
 */
class ScreenTeachClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    ScreenTeachClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.hideAd();
    }
}
