/*
 * Last step of the delayed issue launch: opens IssueActivity with the chosen issueId and finishes
 * the current activity, so the new screen replaces it rather than stacking on top.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

class LaunchIssueRunnable implements Runnable {
    final DelayedIssueRunnable parent;
    private final String issueId;

    LaunchIssueRunnable(DelayedIssueRunnable parent, String issueId) {
        this.parent = parent;

        this.issueId = issueId;
    }

    @Override
    public void run() {
        // parent.parent reaches the IssueItemClickListener, whose activity both starts the intent
        // and finishes.
        Intent intent = new Intent(parent.parent.activity, IssueActivity.class);
        intent.putExtra("issueId", issueId);
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
    }
}
