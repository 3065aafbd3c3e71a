/*
 * Runnable that forwards the key fixed at construction to owner.showNotificationIcon when run.
 */
package com.dalvenor.lockscreen.views;

class LockViewShowNotificationIconTask implements Runnable {
    final ControlView owner;
    private final String key;

    LockViewShowNotificationIconTask(ControlView v, String key) {
        owner = v;
        this.key = key;
    }

    @Override
    public void run() {
        owner.showNotificationIcon(key);
    }
}
