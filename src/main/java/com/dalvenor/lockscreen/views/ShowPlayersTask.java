/*
 * Runs the superclass's next-daily load for one LockScreenView4 on a BackgroundExecutor thread.
 */
package com.dalvenor.lockscreen.views;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task running loadNextDaily of the superclass.
 */
class ShowPlayersTask extends BackgroundExecutor.Task {
    final LockScreenView4 owner;

    ShowPlayersTask(LockScreenView4 v, String executorTag, int delay, String serialTag) {
        super(executorTag, delay, serialTag);
        owner = v;
    }

    @Override
    public void execute() {
        try {
            LockScreenView4.callSuperLoadNextDaily(owner);
        } catch (Throwable throwable) {
            // Any Throwable, errors included, goes to the default uncaught-exception handler along
            // with the worker thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
