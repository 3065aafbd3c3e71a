/*
 * Builds one item of the horizontal magazine list in code: an inner vertical column holding a
 * 96x128 dp center-cropped cover above a one-line centered title of the same width, followed by a
 * spacer 12 dp wide spanning the full height. The three child views are public fields so callers
 * fill cover and name and reach the spacer directly.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

/**
 * 杂志横向列表的一项：封面、名称，最后一项右侧留白
 */
public class MagazineItemView extends LinearLayout {

	public ImageView thumbView;
	public TextView titleView;
	public View bottomView;

	public MagazineItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(VERTICAL);
		// With density 2 the cover is 192x256 px and the 8 px padding on each side makes the
		// column 208 px wide, with a 24 px spacer beside it.
		item.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
		thumbView = new ImageView(context);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumbView.setBackgroundResource(R.color.list_img_bg_default);
		item.addView(thumbView, new LayoutParams((int) (96 * density), (int) (128 * density)));
		titleView = new TextView(context);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setTextSize(13);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		item.addView(titleView, new LayoutParams((int) (96 * density), LayoutParams.WRAP_CONTENT));
		addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bottomView = new View(context);
		addView(bottomView, new LayoutParams((int) (12 * density), LayoutParams.MATCH_PARENT));
	}
}
