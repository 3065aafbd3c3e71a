/*
 * Runnable that passes its stored image list to owner.appendImages when run.
 */
package com.dalvenor.lockscreen.views;

import java.util.ArrayList;

class LockViewAppendImagesTask implements Runnable {
    final ControlView owner;
    private final ArrayList list;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    LockViewAppendImagesTask(ControlView v, ArrayList images) {
        owner = v;
        list = images;
    }

    @Override
    public void run() {
        owner.appendImages(list);
    }
}
