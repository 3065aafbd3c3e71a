/*
 * Background-executor task that calls CollectionActivity_'s static callSuperLoadSubscriptions,
 * which runs the base loadSubscriptions off the UI thread.
 */
package com.dalvenor.lockscreen;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Executor task that runs the base loadSubscriptions off the UI thread.
 */
class LoadSubscriptionsTask extends BackgroundExecutor.Task {
    final CollectionActivity_ activity;

    LoadSubscriptionsTask(CollectionActivity_ activity, String id, int delay, String serial) {
        // The id, delay and serial arguments go to the AndroidAnnotations executor for cancelling,
        // delaying and serialising tasks.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            CollectionActivity_.callSuperLoadSubscriptions(activity);
        } catch (Throwable throwable) {
            // Any Throwable goes to the default uncaught handler, so a failure is reported instead
            // of vanishing inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
