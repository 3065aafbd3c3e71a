/*
 * Container of six ImageView icons bound by AndroidAnnotations; the fields stay null until
 * TimeTab2ViewImpl inflates the layout and looks them up.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.dalvenor.lockscreen.R;

@EViewGroup(R.layout.view_tab_main_time2)
public class TimeTab2View extends LinearLayout{

	@ViewById
	public ImageView firstIcon, secondIcon ,thirdIcon, fourthIcon, fifthIcon, sixthIcon;
	
	public TimeTab2View(Context context) {
		super(context);
	}

}
