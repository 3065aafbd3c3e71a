/*
 * Closes the detail activity's brief popup; MagazineDetailAnimationListener posts it to the
 * activity handler once its animation ends.
 */
package com.dalvenor.lockscreen;

class DismissLoadingRunnable implements Runnable {
    final MagazineDetailAnimationListener parent;

    DismissLoadingRunnable(MagazineDetailAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.briefPopup.dismiss();
    }
}
