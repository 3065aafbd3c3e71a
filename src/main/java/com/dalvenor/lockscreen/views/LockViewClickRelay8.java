package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onWifiClick; the clicked view is not passed on.
 */
class LockViewClickRelay8 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay8(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onWifiClick();
    }
}
