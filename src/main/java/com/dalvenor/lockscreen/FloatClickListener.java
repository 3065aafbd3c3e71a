package com.dalvenor.lockscreen;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvenor.lockscreen.fragment.TabMainFragment;

/**
 * Switches the first tab between the day view (grouped by date) and the type view, and swaps
 * the float button icon.
 */
class FloatClickListener implements View.OnClickListener {
    final MainActivity activity;

    FloatClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isDay = !activity.isDay;
        activity.floatButton.setDrawableIcon(activity.getResources().getDrawable(
                activity.isDay ? R.drawable.icon_day : R.drawable.icon_bx));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabMainFragment) {
                ((TabMainFragment) fragment).switchDisplayMode(!activity.isDay, true);
            }
        }
    }
}
