/*
 * Supplies the two tabs of the home pager, titled from TITLES: position 0 is a TabMainFragment
 * given the inverse of isDay, and position 1 is a TabLikeFragment.
 */
package com.dalvenor.lockscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvenor.lockscreen.fragment.TabLikeFragment;
import com.dalvenor.lockscreen.fragment.TabMainFragment;

/**
 * 首页的两个标签页：图片（按日期或按分类显示）和喜欢
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "图片", "喜欢" };
	/**
	 * Fixed at construction, so switching the mode needs a new adapter.
	 */
	private final boolean isDay;

	public MainPagerAdapter(FragmentManager fm, boolean isDay) {
		super(fm);
		this.isDay = isDay;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			// 白天模式按日期分组显示，否则按分类显示
			return TabMainFragment.newInstance(position, !isDay);
		}
		// Every position other than 0 lands here, which, with getCount at 2, means only position
		// 1.
		return TabLikeFragment.newInstance(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
