/*
 * Builds "width x height" size strings by dividing the screen's pixel metrics by 1, 2 or 3.
 * Rewrites image URLs so they carry the full-screen size. Forwards fast-click checks to
 * ClickUtils.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 图片尺寸参数（"宽x高"，服务器按它裁图）与防重复点击
 */
public class CommonUtil {

    /**
     * 屏幕像素；没有 Context 时（如 Fragment 尚未 attach）取系统的显示参数
     */
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    private static String size(Context context, int divisor) {
        DisplayMetrics dm = metrics(context);
        // Each side is divided with integer division, so the result truncates. On a 1080x1920
        // screen, divisor 3 gives "360x640", and a width of 1081 would still give 360.
        return (dm.widthPixels / divisor) + "x" + (dm.heightPixels / divisor);
    }

    /** 全屏大图 */
    public static String getFullImageSize(Context context) {
        return size(context, 1);
    }

    /** 期内图片浏览、列表大图：半屏 */
    public static String getPreviewSize(Context context) {
        return size(context, 2);
    }

    /** 宫格缩略图：三分之一屏 */
    public static String getThumbSize(Context context) {
        return size(context, 3);
    }

    /**
     * 把 url 最后一个 "!" 之后的尺寸换成全屏尺寸，没有尺寸时加上 "@!" + 尺寸
     */
    public static String getSizedImageUrl(Context context, String url) {
        if (url == null) {
            return null;
        }
        // Only the part after the last "!" is replaced. On a 1080x1920 screen, "a.jpg@!540x960"
        // becomes "a.jpg@!1080x1920", while "a.jpg" with no "!" becomes "a.jpg@!1080x1920" by
        // appending.
        int index = url.lastIndexOf("!");
        if (index == -1) {
            return url + "@!" + getFullImageSize(context);
        }
        return url.substring(0, index + 1) + getFullImageSize(context);
    }

    /** 同 ClickUtils：700 毫秒内的再次点击视为重复点击 */
    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
