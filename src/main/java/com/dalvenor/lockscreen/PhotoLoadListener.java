package com.dalvenor.lockscreen;

import android.view.View;

/**
 * The retry button of the channel screen asks for the channel list again.
 */
class PhotoLoadListener implements View.OnClickListener {
    final ChannelClassificationActivity activity;

    PhotoLoadListener(ChannelClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestChannels();
    }
}
