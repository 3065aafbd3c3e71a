/*
 * Static helpers that show short, long or custom-length toasts from either text or a string
 * resource id. Each one is gated by the public debug flag, which is on by default, so setting it
 * to false silences every toast shown through this class.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** 设置是否显示Toast */
    public static boolean debug = true;
	/**
	 * Throwing here means the class can only be used through its static methods, even if the
	 * constructor is reached through reflection.
	 */
	private ToastUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	public static void showShort(Context context, CharSequence msg) {
		if(debug) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShort(Context context, int resId) {
		if(debug)Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLong(Context context, CharSequence msg) {
		if(debug)Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showLong(Context context, int resId) {
		if(debug)Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

    /** 
     * show your own duration
     */
    public static void show(Context context, CharSequence text, int duration){
        // duration is passed to makeText as given; Toast.LENGTH_SHORT and Toast.LENGTH_LONG are
        // the standard values.
        if(debug) Toast.makeText(context, text, duration).show();
    }

    /**
     * show your own duration
     */
    public static void show(Context context, int rId, int duration){
        if(debug)Toast.makeText(context, rId, duration).show();
    }
	
}
