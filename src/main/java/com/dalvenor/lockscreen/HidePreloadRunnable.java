/*
 * Hides the magazine detail activity's loading view with GONE, so the view no longer takes layout
 * space.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class HidePreloadRunnable implements Runnable {

    final MagazineDetailNewActivity2 activity;

    HidePreloadRunnable(MagazineDetailNewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
