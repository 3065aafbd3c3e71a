/*
 * Click listener that forwards a tap on the unsubscribe button to the popup view, which calls
 * onUnsubscribe when a listener is set.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class UnsubscribeClickListener implements View.OnClickListener {
    final MapDepotPopupViewImpl popupView;

    UnsubscribeClickListener(MapDepotPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        this.popupView.onUnsubscribeClicked();
    }
}
