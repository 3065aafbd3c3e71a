/*
 * Runnable that sets a LayoutRipple's origin to the centre of its first child and applies a fixed
 * colour and speed.
 */
package com.dalvenor.lockscreen;

import android.view.View;

import com.gc.materialdesign.views.LayoutRipple;
import com.nineoldandroids.view.ViewHelper;

class BaseActivityRippleRunnable implements Runnable {
    final BaseActivity activity;
    private final LayoutRipple ripple;

    BaseActivityRippleRunnable(BaseActivity activity, LayoutRipple ripple) {
        this.activity = activity;
        this.ripple = ripple;
    }

    @Override
    public void run() {
        // getChildAt(0) returns null when the ripple has no child, so it must hold one before this
        // runs.
        View v = ripple.getChildAt(0);
        // Half the child's size is added; a child 200 wide adds 100 to the value from
        // ViewHelper.getX.
        this.ripple.setxRippleOrigin(ViewHelper.getX(v) + v.getWidth() / 2);
        this.ripple.setyRippleOrigin(ViewHelper.getY(v) + v.getHeight() / 2);
        this.ripple.setRippleColor(activity.getResources().getColor(R.color.hei_12));
        this.ripple.setRippleSpeed(30);
    }
}
