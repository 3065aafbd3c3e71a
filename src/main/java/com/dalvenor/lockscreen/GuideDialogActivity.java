/*
 * Overlay shown on top of a system settings page. It reads the item_type extra, shows the matching
 * hint for types 1 to 4, and installs a GuideDialogTouchListener on the root layout.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置引导浮层：打开系统设置页后盖在上面，提示用户该做什么，点任意处关闭。
 * item_type：1 通知使用权，2 关闭系统锁屏，3 自启动，4 悬浮窗
 */
@EActivity(R.layout.activity_guide_dialog)
public class GuideDialogActivity extends Activity {

	@ViewById(R.id.rl_guide_dialog)
	RelativeLayout guideDialogLayout;
	@ViewById(R.id.tv_guide_dialog)
	TextView guideDialogText;

	@AfterViews
	void setupViews() {
		// When the extra is missing, the value defaults to 1, the notification-access hint.
		int itemType = getIntent().getIntExtra("item_type", 1);
		// There is no default branch: a value outside 1 to 4 leaves the text as the layout defines
		// it.
		switch (itemType) {
		case 1:
			guideDialogText.setText("找到“锁屏杂志”，打开通知使用权");
			break;
		case 2:
			guideDialogText.setText("选择“无”，关闭系统锁屏");
			break;
		case 3:
			guideDialogText.setText("找到“锁屏杂志”，允许自启动");
			break;
		case 4:
			guideDialogText.setText("找到“显示悬浮窗”，选择允许");
			break;
		}
		// The touch listener goes on the full-screen layout, so any touch reaches it.
		guideDialogLayout.setOnTouchListener(new GuideDialogTouchListener(this));
	}
}
