/*
 * Treats a call as a fast click when under 700 ms have passed since the last call that returned
 * false, because only those calls reset the shared timestamp.
 */
package com.dalvenor.lockscreen.utils;

public class ClickUtils {

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();

        if ( time - lastClickTime < 700) {
            return true;
        }
        lastClickTime = time;
        return false;
    }




}
