/*
 * Click listener that calls owner.onSettingClick; the clicked view is not passed along.
 */
package com.dalvenor.lockscreen.views;

class LockViewSettingClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewSettingClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onSettingClick();
    }
}
