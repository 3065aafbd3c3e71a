package com.dalvenor.lockscreen.wxapi;

import android.view.MotionEvent;
import android.view.View;

class FinishOnTouchListener implements View.OnTouchListener {
    final WXEntryActivity activity;

    FinishOnTouchListener(WXEntryActivity wXEntryActivity) {
        this.activity = wXEntryActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN is a press, so the activity closes as soon as a finger goes down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.finish();
        }
        // Returning false lets the view's own handling, and so the click listener, still run.
        return false;
    }
}
