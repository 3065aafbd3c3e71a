/*
 * Runnable that asks the given HorizontalListView for a new layout when it runs.
 */
package com.dalvenor.lockscreen.views;

class ListLayoutRunnable implements Runnable {

	final HorizontalListView listView;

	ListLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
