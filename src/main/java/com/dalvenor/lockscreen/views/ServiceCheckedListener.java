/*
 * Checked-change listener for the service switch that passes the button and its new state to
 * onServiceToggled, which notifies the popup's action listener.
 */
package com.dalvenor.lockscreen.views;

import android.widget.CompoundButton;

class ServiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainPopupViewImpl popupView;

    ServiceCheckedListener(MainPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.popupView.onServiceToggled(button, isChecked);
    }
}
