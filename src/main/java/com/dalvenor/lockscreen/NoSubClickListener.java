/*
 * Keeps the MagazineDetailActivity_ from construction and calls onCancelSubscribeClick on every
 * click, without using the clicked view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to MagazineDetailActivity.onCancelSubscribeClick().
 */
class NoSubClickListener implements View.OnClickListener {
    final MagazineDetailActivity_ activity;

    NoSubClickListener(MagazineDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCancelSubscribeClick();
    }
}
