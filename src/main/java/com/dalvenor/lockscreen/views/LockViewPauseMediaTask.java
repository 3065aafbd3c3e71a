/*
 * Background task that calls owner.pauseMedia when BackgroundExecutor runs it, using the tags and
 * delay given to the constructor.
 */
package com.dalvenor.lockscreen.views;

import org.androidannotations.api.BackgroundExecutor;

class LockViewPauseMediaTask extends BackgroundExecutor.Task {
        final ControlView owner;

        LockViewPauseMediaTask(ControlView v, String executorTag, int delay, String serialTag) {
        	super(executorTag, delay, serialTag);
            owner = v;
        }

        @Override
        public void execute() {
            try {
                owner.pauseMedia();
            } catch (Throwable throwable) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
