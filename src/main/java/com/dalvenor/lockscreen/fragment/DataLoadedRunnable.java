package com.dalvenor.lockscreen.fragment;

/**
 * Runs the base onDataLoaded on the UI thread.
 */
class DataLoadedRunnable implements Runnable {
    final TabLikeFragment_ fragment;

    DataLoadedRunnable(TabLikeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TabLikeFragment_.callSuperOnDataLoaded(fragment);
    }
}
