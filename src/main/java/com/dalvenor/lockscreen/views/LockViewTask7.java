package com.dalvenor.lockscreen.views;

import java.util.ArrayList;

class LockViewTask7 implements Runnable {
    final ControlView owner;
    private final ArrayList extras;
    private final ArrayList items;

    /**
     * Stores both list references; the argument order items, extras matches addNotifications.
     */
    LockViewTask7(ControlView v, ArrayList items, ArrayList extras) {
        owner = v;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public void run() {
        owner.addNotifications(items, extras);
    }
}
