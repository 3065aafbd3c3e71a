/*
 * Hides the issue activity's loading view with GONE, freeing its layout space, each time it is
 * posted and run.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class HideProgressRunnable implements Runnable {
    private final IssueActivity activity;

    HideProgressRunnable(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
