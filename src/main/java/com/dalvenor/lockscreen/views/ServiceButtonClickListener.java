/*
 * Click listener that forwards a tap on the service button to toggleService, which turns the lock
 * service off after confirmation or on right away.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class ServiceButtonClickListener implements View.OnClickListener {
    final MainPopupViewImpl popupView;

    ServiceButtonClickListener(MainPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        this.popupView.toggleService();
    }
}
