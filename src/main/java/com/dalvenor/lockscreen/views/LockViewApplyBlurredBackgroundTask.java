/*
 * Runnable that forwards the key fixed at construction to owner.applyBlurredBackground when run.
 */
package com.dalvenor.lockscreen.views;

class LockViewApplyBlurredBackgroundTask implements Runnable {
    final ControlView owner;
    private final String key;

    LockViewApplyBlurredBackgroundTask(ControlView v, String key) {
        owner = v;
        this.key = key;
    }

    @Override
    public void run() {
        owner.applyBlurredBackground(key);
    }
}
