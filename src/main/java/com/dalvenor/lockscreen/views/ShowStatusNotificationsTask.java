/*
 * Hands an array of status-bar notifications to the superclass's active-notification load for one
 * LockScreenView4, run on a BackgroundExecutor thread.
 */
package com.dalvenor.lockscreen.views;

import android.service.notification.StatusBarNotification;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task running loadActiveNotifications of the superclass on the given notifications.
 */
class ShowStatusNotificationsTask extends BackgroundExecutor.Task {
    final LockScreenView4 owner;
    /**
     * The array is kept as given and read only when the task runs, after any delay.
     */
    final StatusBarNotification[] notifications;

    ShowStatusNotificationsTask(LockScreenView4 v, String executorTag, int delay, String serialTag, StatusBarNotification[] notifications) {
        super(executorTag, delay, serialTag);
        owner = v;
        this.notifications = notifications;
    }

    @Override
    public void execute() {
        try {
            LockScreenView4.callSuperLoadActiveNotifications(owner, notifications);
        } catch (Throwable throwable) {
            // Any Throwable goes to the default uncaught-exception handler along with the worker
            // thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
