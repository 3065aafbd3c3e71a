/*
 * Click listener that forwards a tap to the popup view's openFeedback, which opens the feedback
 * list and then notifies the action listener.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final MainPopupViewImpl popupView;

    FeedbackClickListener(MainPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        this.popupView.openFeedback();
    }
}
