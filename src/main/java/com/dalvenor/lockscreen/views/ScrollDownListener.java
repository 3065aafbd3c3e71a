/*
 * Scroll listener for the list inside ScrollDownLayout that decides after each scroll whether the
 * layout itself may be dragged, allowing it only while the list is at its top.
 */
package com.dalvenor.lockscreen.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollDownListener extends RecyclerView.OnScrollListener {
    final ScrollDownLayout layout;
    private final LinearLayoutManager layoutManager;

    ScrollDownListener(ScrollDownLayout layout, LinearLayoutManager layoutManager) {
        this.layout = layout;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The layout may be dragged when the list is empty or findFirstCompletelyVisibleItemPosition()
        // returns 0. Otherwise the list keeps the gesture.
        if(recyclerView.getChildCount() == 0) {
            this.layout.setDraggable(true);
        } else if(this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            this.layout.setDraggable(true);
        } else {
            this.layout.setDraggable(false);
        }
    }
}
