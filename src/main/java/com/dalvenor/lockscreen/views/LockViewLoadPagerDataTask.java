/*
 * Runnable that calls owner.loadPagerData when run.
 */
package com.dalvenor.lockscreen.views;

class LockViewLoadPagerDataTask implements Runnable {
    final ControlView owner;

    LockViewLoadPagerDataTask(ControlView v) {
        owner = v;
    }

    @Override
    public void run() {
        owner.loadPagerData();
    }
}
