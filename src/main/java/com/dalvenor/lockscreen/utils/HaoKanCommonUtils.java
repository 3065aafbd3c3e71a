/*
 * Static device helpers. logDeviceInfo joins a set of Build fields into one comma-separated string
 * and writes it to the debug log. getPhoneOS maps Build.MANUFACTURER to a PhoneOS constant. The
 * private constructor keeps the class from being instantiated.
 */
package com.dalvenor.lockscreen.utils;

import android.os.Build;

/**
 * Description: 一些常用工具类集合<br>
 */
public class HaoKanCommonUtils {
    private static final String TAG = "HaoKanCommonUtils";

    /**
     * Manufacturer families that getPhoneOS can return; OTHER covers every manufacturer string not
     * matched below.
     */
    public static enum PhoneOS {
        XIAOMI, HUAWEI, OPPO, BBK, LENOVO, CoolPad, YuLong, SAMSUNG,
        GiONEE, OTHER
    }

    public static void logDeviceInfo() {
        String phoneInfo = "Product: " + Build.PRODUCT;
        phoneInfo += ", CPU_ABI: " + Build.CPU_ABI;
        phoneInfo += ", TAGS: " + Build.TAGS;
        // VERSION_CODES.BASE is the constant 1, not the device's API level, which comes from
        // Build.VERSION.SDK two fields later.
        phoneInfo += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        phoneInfo += ", MODEL: " + Build.MODEL;
        phoneInfo += ", SDK: " + Build.VERSION.SDK;
        phoneInfo += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        phoneInfo += ", DEVICE: " + Build.DEVICE;
        phoneInfo += ", DISPLAY: " + Build.DISPLAY;
        phoneInfo += ", BRAND: " + Build.BRAND;
        phoneInfo += ", BOARD: " + Build.BOARD;
        phoneInfo += ", FINGERPRINT: " + Build.FINGERPRINT;
        phoneInfo += ", ID: " + Build.ID;
        phoneInfo += ", MANUFACTURER: " + Build.MANUFACTURER;
        phoneInfo += ", USER: " + Build.USER;
        android.util.Log.d(TAG, "phoneInfo = " + phoneInfo);
    }

    public static PhoneOS getPhoneOS() {
        // Each test is an exact, case-sensitive equals, so a manufacturer string that differs from
        // a literal only in letter case falls through to OTHER.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return PhoneOS.XIAOMI;
        } else if (Build.MANUFACTURER.equals("HUAWEI")) {
            return PhoneOS.HUAWEI;
        } else if (Build.MANUFACTURER.equals("OPPO")) {
            return PhoneOS.OPPO;
        } else if (Build.MANUFACTURER.equals("BBK")) {
            return PhoneOS.BBK;
        } else if (Build.MANUFACTURER.equals("LENOVO")) {
            return PhoneOS.LENOVO;
        } else if (Build.MANUFACTURER.equals("Coolpad")) {
            return PhoneOS.CoolPad;
        } else if (Build.MANUFACTURER.equals("YuLong")) {
            return PhoneOS.YuLong;
        } else if (Build.MANUFACTURER.equals("samsung")) {
            return PhoneOS.SAMSUNG;
        } else if (Build.MANUFACTURER.equals("GiONEE")) {
            return PhoneOS.GiONEE;
        } else {
            return PhoneOS.OTHER;
        }
    }

    private HaoKanCommonUtils() {
    }

}
