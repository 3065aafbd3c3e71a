/*
 * Finishes the given WXEntryActivity on any click of the view it is attached to.
 */
package com.dalvenor.lockscreen.wxapi;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    FinishOnClickListener(WXEntryActivity wXEntryActivity) {
        this.activity = wXEntryActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
