/*
 * On a click of an issue with a nonempty id, waits 100 ms and then hands the id to
 * DelayedIssueRunnable, which closes the extra page and later launches the issue.
 */
package com.dalvenor.lockscreen;

import android.text.TextUtils;
import android.view.View;

import com.dalvenor.lockscreen.adapter.IssueAdapter.ItemClickListener;

class IssueItemClickListener implements ItemClickListener {
    final IssueActivity activity;

    IssueItemClickListener(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String issueId) {
        if (!TextUtils.isEmpty(issueId) && issueId != null) {
            activity.handler.postDelayed(new DelayedIssueRunnable(this, issueId), 100);
        }
    }
}
