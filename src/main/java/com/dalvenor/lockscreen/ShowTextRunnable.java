/*
 * Shows the title and content of the image at position in the issue activity, scrolling the
 * description back to the top first; position must be a valid index of imageList when this runs.
 */
package com.dalvenor.lockscreen;

class ShowTextRunnable implements Runnable {
    private final IssueActivity activity;
    private final int position;

    ShowTextRunnable(IssueActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.descriptionView.scrollTo(0, 0);
        activity.descriptionView.setText(activity.imageList.get(position).getContent());
        activity.titleView.setText(activity.imageList.get(position).getTitle());
    }
}
