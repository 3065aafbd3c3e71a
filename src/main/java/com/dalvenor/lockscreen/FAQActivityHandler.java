/*
 * Handler that, for message code 1 only, hides the FAQActivity's loading view and shows its error
 * layout.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FAQActivityHandler extends Handler {
    final FAQActivity activity;

    FAQActivityHandler(FAQActivity activity) {
        // The no-argument super() binds this handler to the looper of the thread that constructs
        // it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.hideLoading();
                this.activity.errorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
