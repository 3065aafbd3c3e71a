package com.dalvenor.lockscreen.adapter;

/**
 * Posted by MagazineItemHolder after a one-second delay. When run, it hides the loading view and
 * shows the holder's current subscription button.
 */
class ShowButtonsRunnable implements Runnable {
    final MagazineAdapter.MagazineItemHolder holder;

    ShowButtonsRunnable(MagazineAdapter.MagazineItemHolder holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.showSubscriptionState();
    }
}
