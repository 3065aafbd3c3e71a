/*
 * Touch listener that closes GuideDialogActivity with a fade-out on the first touch down and does
 * not consume the event.
 */
package com.dalvenor.lockscreen;

import android.view.MotionEvent;
import android.view.View;

import com.dalvenor.lockscreen.utils.AnimationHelper;

class GuideDialogTouchListener implements View.OnTouchListener {
    final GuideDialogActivity activity;

    GuideDialogTouchListener(GuideDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.finish();
            AnimationHelper.fadeOutTransition(this.activity);
        }
        // Returning false lets the touch continue to other handlers; moves and releases are
        // ignored.
        return false;
    }
}
