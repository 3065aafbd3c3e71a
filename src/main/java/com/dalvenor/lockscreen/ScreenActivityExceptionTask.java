/*
 * Background task, created with an id, delay and serial key, that runs
 * ScreenActivity_.waitForSplash; any Throwable goes to the default uncaught-exception handler as
 * though it were uncaught.
 */
package com.dalvenor.lockscreen;

import org.androidannotations.api.BackgroundExecutor;

class ScreenActivityExceptionTask extends BackgroundExecutor.Task {
    final ScreenActivity_ activity;

    ScreenActivityExceptionTask(ScreenActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            ScreenActivity_.waitForSplash(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
