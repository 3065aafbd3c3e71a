/*
 * Title row with number and type TextViews bound by AndroidAnnotations; the two fields are null
 * until TypeTitleViewImpl inflates the layout and binds them.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.dalvenor.lockscreen.R;

@EViewGroup(R.layout.view_tab_main_type_title)
public class TypeTitleView extends LinearLayout{

	@ViewById
	public TextView numberText, typeText;
	
	public TypeTitleView(Context context) {
		super(context);
	}

}
