/*
 * Handler callback for MagazineDetailNewActivity that reloads the magazine when message 1 arrives.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (sent after ACTION_SKIP_DETAILS named another magazine) reloads the screen.
 */
class SkipDetailsHandlerCallback implements Handler.Callback {
    final MagazineDetailNewActivity activity;

    SkipDetailsHandlerCallback(MagazineDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with any other what value are ignored here.
        if (msg.what == 1) {
            activity.loadMagazine();
        }
        // Returning false lets the Handler's own handleMessage also run for every message.
        return false;
    }
}
