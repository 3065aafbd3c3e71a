/*
 * Click listener that calls owner.onShareClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewShareClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewShareClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareClick();
    }
}
