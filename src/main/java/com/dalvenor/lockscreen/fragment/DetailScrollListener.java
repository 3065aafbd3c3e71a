/*
 * Bridges the detail fragment's scroll listener to the fragment. Header visibility changes go to
 * the host activity's listener, and near-end scrolling asks the fragment for the next page.
 */
package com.dalvenor.lockscreen.fragment;

class DetailScrollListener extends MagazineDetailFragment2.LoadMoreScrollListener {
	final MagazineDetailFragment2 fragment;
	
	DetailScrollListener(MagazineDetailFragment2 outer, MagazineDetailFragment2 fragment) {
		// Qualified super call, needed because LoadMoreScrollListener is an inner class bound to
		// an outer fragment instance.
		outer.super();
		this.fragment	= fragment;
	}

	@Override
	public void onHeaderHidden() {
		// Header changes are relayed only after setMagazine has stored a magazine.
		if (fragment.magazine != null) {
			fragment.listener.onHeaderShown();
		}
	}

	@Override
	public void onHeaderShown() {
		fragment.listener.onHeaderHidden();
	}

	@Override
	public void onLoadMore() {
		fragment.loadNextPage();
	}
}
