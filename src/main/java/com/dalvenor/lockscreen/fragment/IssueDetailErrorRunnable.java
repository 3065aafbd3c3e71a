/*
 * Failure path for the big image: it hides the IssueActivity loading indicator and shows the
 * fragment's fail layout.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;

import com.dalvenor.lockscreen.IssueActivity;

class IssueDetailErrorRunnable implements Runnable {
    final FragmentIssueDetailBigImg fragment;

    IssueDetailErrorRunnable(FragmentIssueDetailBigImg fragmentIssueDetailBigImg) {
        fragment = fragmentIssueDetailBigImg;
    }

    @Override
    public void run() {
        ((IssueActivity) fragment.getActivity()).hideLoading();
        fragment.failLayout.setVisibility(View.VISIBLE);
    }
}
