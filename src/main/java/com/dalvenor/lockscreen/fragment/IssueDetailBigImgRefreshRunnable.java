/*
 * First stage of the big-image load: it loads fragment.imageUrl with flag false, then posts
 * IssueDetailBigImgDelayedRunnable on rootView to run after fragment.position milliseconds.
 */
package com.dalvenor.lockscreen.fragment;

class IssueDetailBigImgRefreshRunnable implements Runnable {
    final FragmentIssueDetailBigImg fragment;

    IssueDetailBigImgRefreshRunnable(FragmentIssueDetailBigImg fragmentIssueDetailBigImg) {
        fragment = fragmentIssueDetailBigImg;
    }


    @Override
    public void run() {
        fragment.loadBigImage(fragment.bigImageView, fragment.placeholderView, fragment.imageUrl, false);

        fragment.rootView.postDelayed(new IssueDetailBigImgDelayedRunnable(this), fragment.position);
    }
}
