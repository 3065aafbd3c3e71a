/*
 * Click listener that calls owner.onContentClick; the clicked view is not passed along.
 */
package com.dalvenor.lockscreen.views;

class LockViewContentClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewContentClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onContentClick();
    }
}
