/*
 * Background task that calls owner.refreshLayout when BackgroundExecutor runs it, scheduled by the
 * tags and delay given to the constructor.
 */
package com.dalvenor.lockscreen.views;

import org.androidannotations.api.BackgroundExecutor;

class LockViewRefreshLayoutTask extends BackgroundExecutor.Task {
        final ControlView owner;

        LockViewRefreshLayoutTask(ControlView v, String executorTag, int delay, String serialTag) {
        	super(executorTag, delay, serialTag);
            owner = v;
        }

        @Override
        public void execute() {
            try {
                owner.refreshLayout();
            } catch (Throwable throwable) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
