/*
 * Key listener on the share popup's content view that turns a back-key press into the popup's
 * animated dismiss.
 */
package com.dalvenor.lockscreen.views;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final SharePopup sharePopup;

    BackKeyListener(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Only the first, non-repeated press closes the popup and is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.sharePopup.dismiss();
            isBack = true;
        }
        // Returning false lets other keys, repeats and the back key's ACTION_UP fall through to
        // the default key handling.
        return isBack;
    }
}
