/*
 * Click listener that calls owner.onWifiClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewWifiClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewWifiClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onWifiClick();
    }
}
