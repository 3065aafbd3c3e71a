/*
 * Adjusts the home header and the lock screen pulldown when the user lands on a new page, unless
 * the activity's centerFlag is set.
 */
package com.dalvenor.lockscreen;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // While centerFlag is true, page changes leave both the header and the pulldown untouched.
        if (!activity.centerFlag) {
            if (position == 1) {
                // Page 1 passes (header height minus half the strip height, header height, 1.0);
                // other pages pass the two heights swapped with 0.0. E.g. header 200 and strip 41
                // give 180, 200 on page 1, since 41 / 2 is 20 in integer division.
                activity.animateHeader(true, activity.headerLayout.getHeight() - activity.tabStrip2.getHeight() / 2, activity.headerLayout.getHeight(), 1.0f);
            } else {
                activity.animateHeader(false, activity.headerLayout.getHeight(), activity.headerLayout.getHeight() - activity.tabStrip2.getHeight() / 2, 0.0f);
            }

            // Any page but 0 collapses the lock screen fragment's pulldown.
            if (position != 0) {
                activity.lockScreenFragment.collapsePulldown();
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
