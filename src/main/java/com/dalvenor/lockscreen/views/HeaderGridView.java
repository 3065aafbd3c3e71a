/*
 * A GridView subclass with no behaviour of its own; both constructors only pass their arguments
 * up.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 引导页的杂志网格
 */
public class HeaderGridView extends GridView {

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
