package com.dalvenor.lockscreen.views;

/**
 * Runs applyBlurImage of the superclass on the UI thread.
 */
class ApplyBlurImageRunnable implements Runnable {
    final LockScreenView4 owner;
    final String message;

    ApplyBlurImageRunnable(LockScreenView4 v, String message) {
        owner = v;
        this.message = message;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperApplyBlurImage(owner, message);
    }
}
