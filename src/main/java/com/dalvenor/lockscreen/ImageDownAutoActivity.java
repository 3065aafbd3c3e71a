/*
 * Lets the user choose how images download automatically, storing the choice in PrefsHelper and
 * logging each choice as an analytics event. positiveButton turns auto download off and returns
 * result 1. Choosing Wi-Fi sets both flags to true and returns at once. Choosing mobile data first
 * sets the auto flag, then shows a ConfirmDialog whose listener handles the answer.
 */
package com.dalvenor.lockscreen;

import android.content.Context;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_image_down_auto)
public class ImageDownAutoActivity extends BaseActivity {

	Context context = this;

	@ViewById
	ButtonFlat bf_no, bf_wifi, bf_gprs;

	@AfterViews
	void setupViews() {
		homeTitle.setText("选择网络类型");

		headerLayout.setAlpha(1.0f);
	}

	@Click
	void positiveButton() {
		PrefsHelper.getInstance(context).putBoolean("setting_img_down_auto", false);
		MobclickAgent.onEvent(context, "event_020");
		setResult(1);
		finish();
	}

	@Click
	void bf_wifi() {
		setAutoDownload(true);
		MobclickAgent.onEvent(context, "event_019");
	}

	@Click
	void bf_gprs() {
		setAutoDownload(false);
		MobclickAgent.onEvent(context, "event_018");
	}

	public void setAutoDownload(boolean isAuto) {
		// Written before branching, so on the mobile path the flag is already true when the dialog
		// appears.
		PrefsHelper.getInstance(context).putBoolean("setting_img_down_auto", true);
		if (isAuto) {
			PrefsHelper.getInstance(context).putBoolean("setting_down_image_auto_wifi",
					isAuto);
			setResult(1);
			finish();
		} else {
			// This branch writes neither the Wi-Fi preference nor a result; it only shows the
			// dialog.
			ConfirmDialog confirm = new ConfirmDialog(context, "提示",
					"使用2G/3G/4G等移动网络自动下载？", "确定", "取消");
			confirm.setListener(new AutoDownConfirmListener(this));
			confirm.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
