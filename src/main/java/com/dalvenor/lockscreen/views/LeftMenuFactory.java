/*
 * Creates a new LeftMenuView for the given activity on each call.
 */
package com.dalvenor.lockscreen.views;

import android.app.Activity;

public class LeftMenuFactory {

	public static LeftMenuView create(Activity activity) {
		return new LeftMenuView(activity);
	}
}
