/*
 * Main-looper Handler tied to MagazineDetailActivity that reacts only to the activity's loading
 * message.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 加载超时：隐藏Loading并显示刷新布局
 */
class LoadingHandler extends Handler {
    final MagazineDetailActivity activity;

    LoadingHandler(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        if (msg.what == activity.LOADING_WHAT) {
            activity.hideLoading();
            // Shown after the loading view is hidden, so the two never appear together.
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
