/*
 * Gives the pager one page per entry of the owning fragment's classifications list. Each page is
 * an item fragment built from that entry's id, and its title is the entry's name.
 */
package com.dalvenor.lockscreen.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SubscribeCenterPagerAdapter extends FragmentPagerAdapter {
	final SubscribeCenterFragment fragment;

	SubscribeCenterPagerAdapter(SubscribeCenterFragment centerFragment, FragmentManager manager) {
		super(manager);
		fragment = centerFragment;
	}

	@Override
	public int getCount() {
		// The list is read on every call, so it must be non-null before the pager first counts
		// pages, and the indexes follow its current order.
		return fragment.classifications.size();
	}

	@Override
	public Fragment getItem(int position) {
		return SubscribeCenterItemFragment.newInstance(fragment.classifications.get(position).getId());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.classifications.get(position).getName();
	}
}
