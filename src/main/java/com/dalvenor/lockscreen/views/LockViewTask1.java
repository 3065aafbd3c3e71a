package com.dalvenor.lockscreen.views;

/**
 * Wraps loadPagerData so it can be handed over as a Runnable.
 */
class LockViewTask1 implements Runnable {
    final ControlView owner;

    LockViewTask1(ControlView v) {
        owner = v;
    }

    @Override
    public void run() {
        owner.loadPagerData();
    }
}
