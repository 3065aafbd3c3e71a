/*
 * Keeps the MagazineDetailActivity_ instance so a view click can reach it; the View argument is
 * ignored, so any view it is set on behaves the same.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to MagazineDetailActivity.onBackClick().
 */
class BackClickListener implements View.OnClickListener {
    final MagazineDetailActivity_ activity;

    BackClickListener(MagazineDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
