package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.webGoBack without the clicked view.
 */
class LockPanelWebGoBackClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelWebGoBackClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.webGoBack();
    }
}
