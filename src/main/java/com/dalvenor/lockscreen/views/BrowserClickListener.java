package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.openUrlInBrowser without the clicked view.
 */
class BrowserClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    BrowserClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.openUrlInBrowser();
    }
}
