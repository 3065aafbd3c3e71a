package com.dalvenor.lockscreen.views;

/**
 * Wraps notifyPagerChanged so it can be handed over as a Runnable.
 */
class LockViewTask5 implements Runnable {
    final ControlView owner;

    LockViewTask5(ControlView v) {
        owner = v;
    }

    @Override
    public void run() {
        owner.notifyPagerChanged();
    }
}
