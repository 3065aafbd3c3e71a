/*
 * Click listener that passes the clicked view to owner.onButtonClick, the same target as the
 * player 1 and 2 relays.
 */
package com.dalvenor.lockscreen.views;

class LockViewButtonPlayer6ClickRelay implements android.view.View.OnClickListener {
    final ControlView owner;

    LockViewButtonPlayer6ClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onButtonClick(view);
    }
}
