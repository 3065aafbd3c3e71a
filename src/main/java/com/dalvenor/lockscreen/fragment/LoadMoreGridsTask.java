/*
 * AndroidAnnotations background task that calls runBackgroundTask on the fragment off the main
 * thread. The id, delay and serial tags go straight to BackgroundExecutor.Task.
 */
package com.dalvenor.lockscreen.fragment;

import org.androidannotations.api.BackgroundExecutor;

class LoadMoreGridsTask extends BackgroundExecutor.Task {
    final TabMainFragment_ fragment;

    LoadMoreGridsTask(TabMainFragment_ fragment, String executorTag, int delay, String serialTag) {
        super(executorTag, delay, serialTag);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            fragment.runBackgroundTask();
        } catch (Throwable throwable) {
            // A throwable from the task goes to the default uncaught exception handler, so it is
            // not lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
