/*
 * Runnable that forwards a view to the fragment's onImageLaidOut. The cast throws
 * ClassCastException if the view is not an ImageView.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;
import android.widget.ImageView;

class IssueDetailImageRunnable implements Runnable {
    final FragmentIssueDetailBigImg fragment;
    private final View view;

    IssueDetailImageRunnable(FragmentIssueDetailBigImg fragmentIssueDetailBigImg, View view) {
        fragment = fragmentIssueDetailBigImg;
        this.view = view;
    }


    @Override
    public void run() {
        fragment.onImageLaidOut((ImageView)view);
    }
}
