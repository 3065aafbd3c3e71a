/*
 * Keeps a view and a list of ScreenImg entries, and when run passes both to LockScreenView4's
 * static callSuperAppendImages; the list is held as given.
 */
package com.dalvenor.lockscreen.views;

import com.aldaria.image.been.ScreenImg;
import java.util.ArrayList;

/**
 * Runs appendImages of the superclass on the UI thread.
 */
class ShowImageListRunnable implements Runnable {
    final LockScreenView4 owner;
    final ArrayList<ScreenImg> images;

    ShowImageListRunnable(LockScreenView4 v, ArrayList<ScreenImg> images) {
        owner = v;
        this.images = images;
    }

    @Override
    public void run() {
        LockScreenView4.callSuperAppendImages(owner, images);
    }
}
