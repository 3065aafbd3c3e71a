/*
 * Passes every checked-state change of its compound button, with the button and its new state, to
 * the activity's onNotificationAlertChanged handler.
 */
package com.dalvenor.lockscreen;

import android.widget.CompoundButton;

class MenuNotifiCenterSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuNotifiCenterActivity_ activity;

    MenuNotifiCenterSecondCheckListener(MenuNotifiCenterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.onNotificationAlertChanged(compoundButton, checked);
    }
}
