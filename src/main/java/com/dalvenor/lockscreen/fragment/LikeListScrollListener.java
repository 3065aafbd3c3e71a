package com.dalvenor.lockscreen.fragment;

import android.widget.AbsListView;

/**
 * Loads the next page of liked images when the list is scrolled to its last row.
 */
class LikeListScrollListener implements AbsListView.OnScrollListener {
    final TabLikeFragment fragment;

    LikeListScrollListener(TabLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && fragment.hasMore && !fragment.loading) {
            fragment.loadData();
        }
    }
}
