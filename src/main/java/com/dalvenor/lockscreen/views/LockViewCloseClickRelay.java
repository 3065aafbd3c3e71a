/*
 * Click listener that calls owner.onCloseClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewCloseClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewCloseClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onCloseClick();
    }
}
