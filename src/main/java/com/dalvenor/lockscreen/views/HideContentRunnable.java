package com.dalvenor.lockscreen.views;

/**
 * Runs notifyPagerChanged of the superclass on the UI thread.
 */
class HideContentRunnable implements Runnable {
    final LockScreenView4 owner;

    HideContentRunnable(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperNotifyPagerChanged(owner);
    }
}
