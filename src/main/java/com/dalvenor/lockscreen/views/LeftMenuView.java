package com.dalvenor.lockscreen.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

/**
 * SettingActivity 左侧抽屉里的菜单：一个竖向排列、没有菜单项的容器，由 LeftMenuFactory 创建后放进抽屉。
 * REQUEST_FEATURE / REQUEST_MORE 的页面返回时 SettingActivity 把结果交给 handleResult，退出时调用 release；
 * 两者都没有要处理的内容。
 */
public class LeftMenuView extends LinearLayout {

	public LeftMenuView(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}
}
