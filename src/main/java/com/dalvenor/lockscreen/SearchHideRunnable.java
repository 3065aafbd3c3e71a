/*
 * Runnable that hides the SearchActivity's loading view by setting it to GONE, which also frees
 * its layout space.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class SearchHideRunnable implements Runnable {
    final SearchActivity activity;

    SearchHideRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.loadingView.setVisibility(View.GONE);
    }
}
