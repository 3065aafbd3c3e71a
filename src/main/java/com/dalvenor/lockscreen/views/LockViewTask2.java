package com.dalvenor.lockscreen.views;

import java.util.ArrayList;

class LockViewTask2 implements Runnable {
    final ControlView owner;
    private final ArrayList list;

    /**
     * Stores the list reference itself, so later changes reach appendImages.
     */
    LockViewTask2(ControlView v, ArrayList images) {
        owner = v;
        list = images;
    }

    @Override
    public void run() {
        owner.appendImages(list);
    }
}
