/*
 * Runnable that calls the static ScreenActivity_.navigateNext with the activity given at
 * construction.
 */
package com.dalvenor.lockscreen;

class ScreenActivityDelayedRunnable implements Runnable {
    final ScreenActivity_ activity;

    ScreenActivityDelayedRunnable(ScreenActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenActivity_.navigateNext(activity);
    }
}
