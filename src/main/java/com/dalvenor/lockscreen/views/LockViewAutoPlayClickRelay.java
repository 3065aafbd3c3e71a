/*
 * Click listener that forwards the clicked view to owner.onAutoPlayClick.
 */
package com.dalvenor.lockscreen.views;

class LockViewAutoPlayClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewAutoPlayClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onAutoPlayClick(view);
    }
}
