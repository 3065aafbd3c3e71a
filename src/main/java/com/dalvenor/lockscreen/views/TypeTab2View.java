/*
 * RelativeLayout with a name text, a count text and an icon bound by AndroidAnnotations; the three
 * fields are null until TypeTab2ViewImpl inflates the layout and looks them up.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.dalvenor.lockscreen.R;

@EViewGroup(R.layout.view_tab_main_type2)
public class TypeTab2View extends RelativeLayout{

	@ViewById
	public TextView typeNameText, typeCountText;
	
	@ViewById
	public ImageView typeIcon;
	
	public TypeTab2View(Context context) {
		super(context);
	}

}
