package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to onSettingClick; the clicked view is not passed on.
 */
class LockViewClickRelay4 implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewClickRelay4(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onSettingClick();
    }
}
