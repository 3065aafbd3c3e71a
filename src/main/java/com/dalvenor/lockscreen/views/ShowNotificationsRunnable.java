/*
 * Keeps a view, a list of notifications and a list of icon strings, and when run passes all of
 * them to LockScreenView4's static callSuperAddNotifications.
 */
package com.dalvenor.lockscreen.views;

import com.dalvenor.lockscreen.bean.NotificationBean;
import java.util.ArrayList;

/**
 * Runs addNotifications of the superclass on the UI thread.
 */
class ShowNotificationsRunnable implements Runnable {
    final LockScreenView4 owner;
    final ArrayList<NotificationBean> notifications;
    /**
     * Both lists are stored by reference, so any change made before run is what gets passed on.
     */
    final ArrayList<String> icons;

    ShowNotificationsRunnable(LockScreenView4 v, ArrayList<NotificationBean> notifications, ArrayList<String> icons) {
        owner = v;
        this.notifications = notifications;
        this.icons = icons;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperAddNotifications(owner, notifications, icons);
    }
}
