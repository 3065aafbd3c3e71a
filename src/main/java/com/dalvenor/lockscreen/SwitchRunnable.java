package com.dalvenor.lockscreen;

/**
 * Posted once after setupViews: opens the first tab.
 */
class SwitchRunnable implements Runnable {
    final MainActivity activity;

    SwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(0);
    }
}
