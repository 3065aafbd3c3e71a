/*
 * Keeps the MagazineDetailActivity_ from construction and passes each click, with its view, to
 * onMoreClick.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to MagazineDetailActivity.onMoreClick(v).
 */
class MoreClickListener implements View.OnClickListener {
    final MagazineDetailActivity_ activity;

    MoreClickListener(MagazineDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMoreClick(v);
    }
}
