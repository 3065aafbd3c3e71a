/*
 * Requests a new layout pass for the whole view hierarchy that holds the issue's description view.
 */
package com.dalvenor.lockscreen;

class RootLayoutRunnable implements Runnable {
    private final IssueActivity activity;

    RootLayoutRunnable(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.descriptionView.getRootView().requestLayout();
    }
}
