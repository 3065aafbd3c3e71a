/*
 * Click listener that calls owner.onNextClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewNextClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewNextClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onNextClick();
    }
}
