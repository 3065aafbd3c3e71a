/*
 * Handles message 1 for the magazine detail activity by dropping its picture fragment and
 * reloading the data.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;

class MagazineDetailHandlerCallback implements Handler.Callback {
    private final MagazineDetailNewActivity2 activity;

    MagazineDetailHandlerCallback(MagazineDetailNewActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.pictureFragment = null;
                activity.loadData();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, message 1 included.
        return false;
    }
}
