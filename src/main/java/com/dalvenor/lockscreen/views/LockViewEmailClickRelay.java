/*
 * Click listener that calls owner.onEmailClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewEmailClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewEmailClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onEmailClick();
    }
}
