package com.dalvenor.lockscreen.views;

/**
 * Runs setupPager of the superclass on the UI thread.
 */
class RefreshCaptionRunnable implements Runnable {
    final LockScreenView4 owner;

    RefreshCaptionRunnable(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperSetupPager(owner);
    }
}
