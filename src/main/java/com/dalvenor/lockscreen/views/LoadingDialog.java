/*
 * Dialog in the loading_progress style, built in onCreate from the stored values: a frame
 * animation above one line of text. The animation starts as soon as the content is set, and back
 * dismisses the dialog.
 */
package com.dalvenor.lockscreen.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

/**
 * 加载对话框：一个帧动画加一行提示文字
 */
public class LoadingDialog extends Dialog {
	private Context context;
	private String message;
	private int animRes;

	public LoadingDialog(Context context, String message, int animRes) {
		super(context, R.style.loading_progress);
		this.context = context;
		this.message = message;
		this.animRes = animRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(context);
		// animRes must be an animation-list drawable, since the background is cast to
		// AnimationDrawable below.
		image.setBackgroundResource(animRes);
		layout.addView(image);
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(context.getResources().getColor(R.color.hei_87));
		text.setTextSize(14);
		// The 16 is raw pixels above the text.
		text.setPadding(0, 16, 0, 0);
		layout.addView(text);
		setContentView(layout);
		setCancelable(true);
		((AnimationDrawable) image.getBackground()).start();
	}
}
