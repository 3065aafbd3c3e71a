/*
 * Confirmation view for issue feedback that passes clicks from its confirm and cancel handlers to
 * a caller-supplied IssueCallback, with the layout and the two buttons bound through
 * AndroidAnnotations.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.LinearLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;

/**
 * 问题反馈的确认DialogView
 *
 */
@EViewGroup(R.layout.view_issue_popupwindow)
public class IssuePopupView extends LinearLayout {

	private Context context;
	/**
	 * May stay null, and both click handlers then do nothing, so setCallback has to be called
	 * before clicks have any effect.
	 */
	private IssueCallback callback;
	@ViewById
	public ButtonFlat positiveButton, negativeButton;

	public void setCallback(IssueCallback callback) {
		this.callback = callback;
	}

	public IssuePopupView(Context context) {
		super(context);

		this.context = context;

	}

	/**
	 * 点击确定
	 */
	@Click
	void onPositiveClick() {
		if (callback != null)
			callback.onPositive();

	}

	/**
	 * 点击取消
	 */
	@Click
	void onNegativeClick() {
		if (callback != null)
			callback.onNegative();

	}

	/**
	 * 用于回调的接口
	 */
	public interface IssueCallback {

		/**
		 * 点击确定
		 */
		void onPositive();

		/**
		 * 点击取消
		 */
		void onNegative();

	}
}
