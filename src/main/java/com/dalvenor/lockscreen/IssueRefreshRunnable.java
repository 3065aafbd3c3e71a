/*
 * Makes IssueActivity reload its recommended issues when run, for posting on a handler.
 */
package com.dalvenor.lockscreen;

class IssueRefreshRunnable implements Runnable {
    final IssueActivity activity;

    IssueRefreshRunnable(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecommend();
    }
}
