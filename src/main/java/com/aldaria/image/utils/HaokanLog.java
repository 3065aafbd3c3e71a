/*
 * Thin wrappers over android.util.Log that log only while Settings.debug is true and drop null
 * messages; d writes at info level under TAG, and the x-prefixed methods write under one fixed
 * shared tag at info, debug and error levels.
 */
package com.aldaria.image.utils;

import android.util.Log;

import com.aldaria.image.Settings;

public class HaokanLog {
    /**
     * None of the methods here read this; they check Settings.debug instead.
     */
    public static final boolean debug = true;
    public  static final String TAG = "HaokanLog";

    public static void d(String message) {
        if (Settings.debug && message != null) {
            Log.i(TAG, message);
        }
    }

    public static void xi(String message) {
        if (Settings.debug && message != null) {
            Log.i("xsy", message);
        }
    }

    public static void xd(String message) {
        if (Settings.debug && message != null) {
            Log.d("xsy", message);
        }
    }

    public static void xe(String message) {
        if (Settings.debug && message != null) {
            Log.e("xsy", message);
        }
    }

}
