/*
 * Pages through a list of image urls with one MagazineDetailImageFragment per url, each created
 * with its page index and its url.
 */
package com.dalvenor.lockscreen.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 全屏大图翻页：每页一个 MagazineDetailImageFragment
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<String> urls;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
		super(fm);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.urls = urls == null ? new ArrayList<String>() : urls;
	}

	@Override
	public Fragment getItem(int position) {
		return MagazineDetailImageFragment.newInstance(position, urls.get(position));
	}

	@Override
	public int getCount() {
		return urls.size();
	}
}
