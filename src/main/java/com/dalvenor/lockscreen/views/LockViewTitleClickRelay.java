/*
 * Click listener that calls owner.onTitleClick, discarding the clicked view.
 */
package com.dalvenor.lockscreen.views;

class LockViewTitleClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewTitleClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onTitleClick();
    }
}
