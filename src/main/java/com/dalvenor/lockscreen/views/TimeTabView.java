/*
 * Container of three ImageView icons bound by AndroidAnnotations; the fields are null until
 * TimeTabViewImpl inflates the layout and looks them up.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.dalvenor.lockscreen.R;

@EViewGroup(R.layout.view_tab_main_time)
public class TimeTabView extends LinearLayout{

	@ViewById
	public ImageView firstIcon, secondIcon ,thirdIcon;
	
	public TimeTabView(Context context) {
		super(context);
	}

}
