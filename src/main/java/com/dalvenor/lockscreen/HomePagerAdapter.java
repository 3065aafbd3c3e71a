/*
 * Serves the home activity's fragments and titles lists to a ViewPager by index, so titles must
 * hold an entry for each fragment position.
 */
package com.dalvenor.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomePagerAdapter extends FragmentPagerAdapter {
    private final HomeActivity activity;
    HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, and titles is read with the same positions.
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return activity.fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles.get(position);
    }
}
