/*
 * Runs the base loadData of TabLikeFragment_ on the AndroidAnnotations background executor; id,
 * delay and serial go to Task unchanged.
 */
package com.dalvenor.lockscreen.fragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Executor task that runs the base loadData off the UI thread.
 */
class LoadDataTask extends BackgroundExecutor.Task {
    final TabLikeFragment_ fragment;

    LoadDataTask(TabLikeFragment_ fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            // Any Throwable is handed to the default uncaught-exception handler, so a failure in
            // loadData is reported rather than lost in the executor.
            TabLikeFragment_.callSuperLoadData(fragment);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
