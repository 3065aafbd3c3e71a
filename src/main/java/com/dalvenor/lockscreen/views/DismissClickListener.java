/*
 * Click listener on the share popup's background view that starts the popup's animated dismiss
 * when that area is tapped.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SharePopup sharePopup;

    DismissClickListener(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View v) {
        this.sharePopup.dismiss();
    }
}
