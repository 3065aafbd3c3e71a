package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Hides the whole loading view of the channel screen.
 */
class ChannelLoadingRunnable implements Runnable {
    final ChannelClassificationActivity activity;

    ChannelLoadingRunnable(ChannelClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
