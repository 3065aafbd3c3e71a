/*
 * Click listener that forwards a tap to the popup view's openAbout, which starts the about screen
 * and then notifies the action listener.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final MainPopupViewImpl popupView;

    AboutClickListener(MainPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        this.popupView.openAbout();
    }
}
