/*
 * Dialog that shows a title, an optional hint and one radio button per option string, and reports
 * the user's choice through OptionSelectedCallback. The content is built in onCreate; the option
 * equal to currentOption starts checked and is stored in selectedOption. Picking a different
 * option fires OptionCheckedListener, which stores the choice, calls the callback and dismisses.
 * Tapping the option that is already selected is handled by RadioItemClickListener, which only
 * dismisses.
 */
package com.dalvenor.lockscreen.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

public class RadioDialog extends ProgressDialog {
	private Context context;
	private String title;
	private String[] options;
	private String currentOption;
	private boolean showHint;
	/**
	 * Must be set before the user picks an option, since it is called without a null check.
	 */
	private RadioDialog.OptionSelectedCallback listener;
	/**
	 * Package-private so RadioItemClickListener can compare a tapped option with it; stays null
	 * when no option equals currentOption.
	 */
	String selectedOption;

	public RadioDialog(Context context, String title, String[] options, String currentOption, boolean showHint) {
		super(context);
		this.context = context;
		this.title = title;
		this.options = options;
		this.currentOption = currentOption;
		this.showHint = showHint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.buildContent();
	}

	public void buildContent() {
		View contentView = LayoutInflater.from(this.context).inflate(R.layout.view_radio_dialog, (ViewGroup)null);
		TextView titleView = (TextView)contentView.findViewById(R.id.view_radio_title);
		TextView hintView = (TextView)contentView.findViewById(R.id.view_radio_hint);
		titleView.setText(this.title);
		if(this.showHint) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		float scale = dm.density;
		this.setContentView(contentView);
		RadioGroup radioGroup = (RadioGroup)contentView.findViewById(R.id.radioGroup);
		// -2 is WRAP_CONTENT for both width and height.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);
		// Converts 10dp to pixels; for example, density 2.0 gives a 20px top and bottom margin.
		int margin = (int)((float)10 * scale);
		params.setMargins(0, margin, 0, margin);
		String[] optionList = this.options;
		int optionCount = optionList.length;

		for(int index = 0; index < optionCount; ++index) {
			String value = optionList[index];
			RadioButton radioBtn = new RadioButton(this.context);
			radioBtn.setText(value);
			// The 60 is raw pixels, not scaled by density.
			radioBtn.setPadding(60, 0, 0, 0);
			if(value.equals(this.currentOption)) {
				radioBtn.setChecked(true);
				this.selectedOption = this.currentOption;
			}

			radioGroup.addView(radioBtn, params);
			// Each button gets its own click listener, so a tap on the current option, which
			// doesn't change the group's selection, still closes the dialog.
			radioBtn.setOnClickListener(new RadioItemClickListener(this));
		}

		// Registered after the buttons are added, so the initial setChecked above doesn't trigger
		// the callback.
		radioGroup.setOnCheckedChangeListener(new RadioDialog.OptionCheckedListener());
	}

	public void setListener(RadioDialog.OptionSelectedCallback listener) {
		this.listener = listener;
	}

	private class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private OptionCheckedListener() {
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton rb = (RadioButton)RadioDialog.this.findViewById(checkedId);
			// Acts only when the reported button is checked; the callback receives the button's
			// label text.
			if(rb.isChecked()) {
				RadioDialog.this.selectedOption = rb.getText().toString();
				RadioDialog.this.listener.onSelected(rb.getText().toString());
				RadioDialog.this.dismiss();
			}

		}
	}

	public interface OptionSelectedCallback {
		void onSelected(String option);
	}
}
