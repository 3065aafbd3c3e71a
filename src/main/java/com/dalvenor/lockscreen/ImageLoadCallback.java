package com.dalvenor.lockscreen;

import android.view.View;

/**
 * The close button of the channel screen leaves it without a result.
 */
class ImageLoadCallback implements View.OnClickListener {
    final ChannelClassificationActivity activity;

    ImageLoadCallback(ChannelClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
