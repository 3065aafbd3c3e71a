/*
 * Second stage of the big-image load: it loads fragment.localPath into the big image view with
 * flag true, then sets fragment.position to 150.
 */
package com.dalvenor.lockscreen.fragment;

class IssueDetailBigImgDelayedRunnable implements Runnable {
    final IssueDetailBigImgRefreshRunnable runnable;

    IssueDetailBigImgDelayedRunnable(IssueDetailBigImgRefreshRunnable issueDetailBigImgRefreshRunnable) {
        runnable = issueDetailBigImgRefreshRunnable;
    }

    @Override
    public void run() {
        runnable.fragment.loadBigImage(runnable.fragment.bigImageView, runnable.fragment.placeholderView, runnable.fragment.localPath, true);
        // IssueDetailBigImgRefreshRunnable passes fragment.position to postDelayed as its delay in
        // milliseconds.
        runnable.fragment.position = 150L;
    }
}
