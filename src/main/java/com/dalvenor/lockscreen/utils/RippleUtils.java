/*
 * Sets up a LayoutRipple so its ripple grows from the centre of its first child, with a fixed
 * colour resource and a speed of 30.
 */
package com.dalvenor.lockscreen.utils;

import android.app.Activity;
import android.view.View;

import com.dalvenor.lockscreen.R;
import com.gc.materialdesign.views.LayoutRipple;
import com.nineoldandroids.view.ViewHelper;

/**
 * 与 BaseActivity.setupRipple 相同：布局完成后把水波纹中心放在第一个子 View 的中心
 */
public class RippleUtils {

    public static void initRipple(final Activity activity, final LayoutRipple ripple) {
        // Posting delays the work until after layout. Before the first layout the child's getWidth
        // and getHeight are 0, so the origin would be its corner. The ripple needs at least one
        // child, or getChildAt(0) gives null.
        ripple.post(new Runnable() {
            @Override
            public void run() {
                View v = ripple.getChildAt(0);
                ripple.setxRippleOrigin(ViewHelper.getX(v) + v.getWidth() / 2);
                ripple.setyRippleOrigin(ViewHelper.getY(v) + v.getHeight() / 2);
                ripple.setRippleColor(activity.getResources().getColor(R.color.hei_12));
                ripple.setRippleSpeed(30);
            }
        });
    }
}
