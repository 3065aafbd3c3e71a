/*
 * Keeps the MagazineDetailActivity_ from construction and passes each click, together with the
 * clicked view, to onRefreshClick.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to MagazineDetailActivity.onRefreshClick(v).
 */
class RefreshClickListener implements View.OnClickListener {
    final MagazineDetailActivity_ activity;

    RefreshClickListener(MagazineDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefreshClick(v);
    }
}
