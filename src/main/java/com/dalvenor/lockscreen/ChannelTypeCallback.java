package com.dalvenor.lockscreen;

import android.view.View;

import com.aldaria.image.listener.SyncJsonCallBack;

/**
 * Keeps the channel list answer under "magazinechanneltype" for the next visit and shows it; a
 * failed request shows the retry layout.
 */
class ChannelTypeCallback implements SyncJsonCallBack {
    final ChannelClassificationActivity activity;

    ChannelTypeCallback(ChannelClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String response) {
        if ("error".equals(response)) {
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            activity.prefs.put("magazinechanneltype", response);
            activity.parseChannels(response);
        }
        return null;
    }
}
