/*
 * Converts dp to pixels using the context's display density, and reads the screen's pixel width
 * and height from the same metrics.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 与 px 的换算，以及屏幕宽高（像素）
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 is 4.5 + 0.5 = 5.0, so 5 px rather than the truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
