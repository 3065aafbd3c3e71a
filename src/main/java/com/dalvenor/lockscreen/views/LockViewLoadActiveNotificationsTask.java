/*
 * Background task that calls owner.loadActiveNotifications with a stored array of status bar
 * notifications when AndroidAnnotations' BackgroundExecutor runs it.
 */
package com.dalvenor.lockscreen.views;

import org.androidannotations.api.BackgroundExecutor;

class LockViewLoadActiveNotificationsTask extends BackgroundExecutor.Task {
        final ControlView owner;
        private final android.service.notification.StatusBarNotification[] notifications;

        /**
         * executorTag, delay and serialTag go unchanged to BackgroundExecutor.Task, which
         * schedules the task by them; the array is kept by reference.
         */
        LockViewLoadActiveNotificationsTask(ControlView v, String executorTag, int delay, String serialTag, android.service.notification.StatusBarNotification[] notifications) {
        	super(executorTag, delay, serialTag);
            owner = v;
            this.notifications = notifications;
        }

        @Override
        public void execute() {
            try {
                owner.loadActiveNotifications(notifications);
            } catch (Throwable throwable) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
