/*
 * A click listener keeping the activity given at construction and calling that activity's
 * subscribe on each click; the clicked view is ignored.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to MagazineDetailActivity.subscribe().
 */
class SubClickListener implements View.OnClickListener {
    final MagazineDetailActivity_ activity;

    SubClickListener(MagazineDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subscribe();
    }
}
