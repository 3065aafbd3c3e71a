/*
 * Runnable that closes the share popup's window directly, reaching the popup through the given
 * animation listener's sharePopup field.
 */
package com.dalvenor.lockscreen.views;

class DismissRunnable implements Runnable {
    final DismissAnimationListener listener;

    DismissRunnable(DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.sharePopup.popupWindow.dismiss();
    }
}
