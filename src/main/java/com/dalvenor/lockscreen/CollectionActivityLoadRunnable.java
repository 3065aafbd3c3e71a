/*
 * Runnable that reads every stored magazine subscription through ScreenManager and posts the list
 * to a CollectionActivityResultRunnable through the activity's handler.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

class CollectionActivityLoadRunnable implements Runnable {
    final CollectionActivity2 activity;

    CollectionActivityLoadRunnable(CollectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<Subscribe> list = (ArrayList<Subscribe>) ScreenManager.getInstance(this.activity).findAllMagazines();
        // Posting hands the view updates to the thread that owns the activity's handler.
        this.activity.handler.post(new CollectionActivityResultRunnable(this, list));
    }
}
