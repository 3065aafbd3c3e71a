/*
 * Runnable that later calls owner.addNotifications with the items and extras lists it was given.
 */
package com.dalvenor.lockscreen.views;

import java.util.ArrayList;

class LockViewAddNotificationsTask implements Runnable {
    final ControlView owner;
    private final ArrayList extras;
    private final ArrayList items;

    /**
     * Both lists are kept by reference, so changes the caller makes before run() are what
     * addNotifications sees.
     */
    LockViewAddNotificationsTask(ControlView v, ArrayList items, ArrayList extras) {
        owner = v;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public void run() {
        owner.addNotifications(items, extras);
    }
}
