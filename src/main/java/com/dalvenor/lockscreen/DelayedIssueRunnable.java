package com.dalvenor.lockscreen;

class DelayedIssueRunnable implements Runnable {
    final IssueItemClickListener parent;
    private final String issueId;

    DelayedIssueRunnable(IssueItemClickListener parent, String issueId) {
        this.parent = parent;
        this.issueId = issueId;
    }

    @Override
    public void run() {
        // The extra page is closed first. The launch follows 300 ms later, about 400 ms after the click.
        parent.activity.extraPageViewPager.closeExtraPage();
        parent.activity.handler.postDelayed(new LaunchIssueRunnable(this, issueId), 300);
    }
}
