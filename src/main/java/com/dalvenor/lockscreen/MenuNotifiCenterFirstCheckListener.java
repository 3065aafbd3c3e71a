/*
 * Passes every checked-state change of its compound button, with the button and its new state, to
 * the activity's onBatteryShowChanged handler.
 */
package com.dalvenor.lockscreen;

import android.widget.CompoundButton;

class MenuNotifiCenterFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MenuNotifiCenterActivity_ activity;

    MenuNotifiCenterFirstCheckListener(MenuNotifiCenterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.onBatteryShowChanged(compoundButton, checked);
    }
}
