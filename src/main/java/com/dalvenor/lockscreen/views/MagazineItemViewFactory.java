/*
 * Static creation point that returns a new MagazineItemView for the given context.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;

public class MagazineItemViewFactory {

	public static MagazineItemView create(Context context) {
		return new MagazineItemView(context);
	}
}
