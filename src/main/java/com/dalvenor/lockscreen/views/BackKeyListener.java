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
        // 4 is KEYCODE_BACK and 0 is ACTION_DOWN. Only the first, non-repeated press closes the
        // popup and is consumed.
        if(keyCode == 4 && event.getRepeatCount() == 0 && event.getAction() == 0) {
            this.sharePopup.dismiss();
            isBack = true;
        }
        return isBack;
    }
}
