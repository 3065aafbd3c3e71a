package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;

class PasswordDetailHandler extends Handler {
    final PasswordDetailActivity activity;

    PasswordDetailHandler(PasswordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 clears the number input and message 2 resets the pattern. Each is skipped if its
        // view is null.
        if (msg.what == 1) {
            if (this.activity.numberView != null) {
                this.activity.numberView.resetPoints(false);
            }
        } else if (msg.what == 2) {
            if (this.activity.patternView != null) {
                this.activity.patternView.reset();
            }
        }
    }
}
