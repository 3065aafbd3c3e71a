/*
 * Adapter observer for HorizontalListView: a change marks the list's data as changed, invalidation
 * resets the list, and both then ask for a redraw and a new layout.
 */
package com.dalvenor.lockscreen.views;

import android.database.DataSetObserver;

/**
 * 列表数据的观察者,在数据改变时作出相应的反应
 * 
 *
 */
class ListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	ListDataObserver(HorizontalListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
