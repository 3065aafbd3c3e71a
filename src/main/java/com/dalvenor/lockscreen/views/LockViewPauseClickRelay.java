/*
 * Click listener that calls owner.onPauseClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewPauseClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewPauseClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPauseClick();
    }
}
