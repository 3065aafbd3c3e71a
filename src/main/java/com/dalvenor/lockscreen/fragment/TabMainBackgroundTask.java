package com.dalvenor.lockscreen.fragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Executor task that runs runBackgroundTask; the constructor passes its three arguments to Task
 * unchanged.
 */
class TabMainBackgroundTask extends BackgroundExecutor.Task {
    final TabMainFragment_ fragment;

    TabMainBackgroundTask(TabMainFragment_ tabMainFragment_, String s, int i, String s1) {
        super(s, i, s1);
        fragment = tabMainFragment_;
    }

    @Override
    public void execute() {
        try {
            fragment.runBackgroundTask();
        } catch (Throwable throwable) {
            // Throwables go to the default uncaught-exception handler instead of staying inside
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
