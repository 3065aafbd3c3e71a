/*
 * Click listener that calls owner.onPraiseClick; the clicked view is not passed along.
 */
package com.dalvenor.lockscreen.views;

class LockViewPraiseClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewPraiseClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPraiseClick();
    }
}
