/*
 * One LockScreenView4 reference, set at construction, gets onShareTypeClick with the clicked view
 * on each click; the relay keeps nothing else.
 */
package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks, with the clicked view, to LockScreenView4.onShareTypeClick.
 */
class LockPanelShareTypeWeixinClickRelay implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    LockPanelShareTypeWeixinClickRelay(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareTypeClick(view);
    }
}
