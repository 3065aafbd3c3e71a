/*
 * Turns a ProgressDialog into a two-button confirm dialog. The constructor only stores the title,
 * message and button labels; onCreate inflates view_dialog and fills them in. Taps on the two
 * ripple layouts go through one click listener, which calls the registered ConfirmDialogListener
 * and then dismisses the dialog. setListener has to be called before either button is tapped.
 * applyTextColors only works once onCreate has built the views.
 */
package com.dalvenor.lockscreen.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.dalvenor.lockscreen.R;

public class ConfirmDialog extends ProgressDialog {
	private TextView content;
	private TextView confirm;
	private ConfirmDialogListener listener;
	private String confirmText;
	private String cancelText;
	private String title;
	private Context context;
	private String con;

	public interface ConfirmDialogListener {
		void onConfirm();
		void onCancel();
	}

	/**
	 * Routes taps by view id. confirm1 and cancel1 are the ripple containers, not the label
	 * TextViews. The listener is called before dismiss, so its callback runs before the dialog
	 * goes away.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm1:
				listener.onConfirm();
				dismiss();
				break;
			case R.id.cancel1:
				listener.onCancel();
				dismiss();
				break;
			default:
				break;
			}
		}
	}

	public ConfirmDialog(Context context, String title, String content,
			String confirm, String cancel) {
		super(context);
		this.context = context;
		this.title = title;
		this.confirmText = confirm;
		this.cancelText = cancel;
		con = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	public void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so inflate does not apply layout params from the root of
		// view_dialog.
		View view = inflater.inflate(R.layout.view_dialog, null);
		setContentView(view);
		content = (TextView) view.findViewById(R.id.content);
		TextView title2 = (TextView) view.findViewById(R.id.title);
		confirm = (TextView) view.findViewById(R.id.confirm);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		LayoutRipple ll = (LayoutRipple) view.findViewById(R.id.confirm1);
		LayoutRipple ll2 = (LayoutRipple) view.findViewById(R.id.cancel1);
		title2.setText(title);
		confirm.setText(confirmText);
		cancel.setText(cancelText);
		content.setText(con);
		ll.setOnClickListener(new ButtonClickListener());
		ll2.setOnClickListener(new ButtonClickListener());
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads confirm and content, which only setupViews assigns, so this needs the dialog to have
	 * been created first.
	 */
	public void applyTextColors() {
		confirm.setTextColor(this.context.getResources().getColor(
				R.color.hong));
		this.content.setTextColor(this.context.getResources().getColor(
				R.color.hei_54));
	}
}
