/*
 * Runnable that calls owner.notifyPagerChanged when run.
 */
package com.dalvenor.lockscreen.views;

class LockViewNotifyPagerChangedTask implements Runnable {
    final ControlView owner;

    LockViewNotifyPagerChangedTask(ControlView v) {
        owner = v;
    }

    @Override
    public void run() {
        owner.notifyPagerChanged();
    }
}
