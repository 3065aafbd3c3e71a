/*
 * As a Runnable it can be handed to whatever schedules it; GONE, unlike INVISIBLE, also frees the
 * loading view's space in the layout.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Hides the whole loading view of MagazineDetailNewActivity.
 */
class DetailLoadingRunnable implements Runnable {
    final MagazineDetailNewActivity activity;

    DetailLoadingRunnable(MagazineDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
