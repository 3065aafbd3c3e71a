package com.dalvenor.lockscreen.views;

/**
 * Runs showAppBadge of the superclass on the UI thread.
 */
class ShowMessageRunnable implements Runnable {
    final LockScreenView4 owner;
    final String text;

    ShowMessageRunnable(LockScreenView4 v, String text) {
        owner = v;
        this.text = text;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperShowAppBadge(owner, text);
    }
}
