/*
 * Header with month, day and year TextViews bound by AndroidAnnotations; the fields stay null
 * until TimeTitleViewImpl inflates the layout and binds them.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.dalvenor.lockscreen.R;

@EViewGroup(R.layout.view_tab_main_time_title)
public class TimeTitleView extends LinearLayout{

	@ViewById
	public TextView monthText, dayText ,yearText;
	
	public TimeTitleView(Context context) {
		super(context);
	}

}
