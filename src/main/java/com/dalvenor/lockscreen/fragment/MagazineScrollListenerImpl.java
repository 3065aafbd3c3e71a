/*
 * Connects the fragment's scroll events to actions: header shown and hidden go to the host
 * callback, and near the end loads the next page.
 */
package com.dalvenor.lockscreen.fragment;

class MagazineScrollListenerImpl extends MagazineDetailFragment.MagazineScrollListener {
    final MagazineDetailFragment owner;

    MagazineScrollListenerImpl(MagazineDetailFragment outer, MagazineDetailFragment magazineDetailFragment) {
        // The qualified outer.super() call is required because MagazineScrollListener is an inner
        // class and needs an enclosing instance.
        outer.super();
        owner = magazineDetailFragment;
    }

    @Override
    public void onScrollTopReached() {
        // The header is not reported until a magazine has been set.
        if(owner.magazine == null){
            return;
        }

        owner.listener.onHeaderShown();

    }

    @Override
    public void onScrollTopLeft() {
        owner.listener.onHeaderHidden();
    }

    @Override
    public void onScrollNearEnd() {
        owner.loadNextPage();
    }
}
