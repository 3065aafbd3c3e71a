package com.dalvenor.lockscreen.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

/**
 * 首页侧滑菜单的容器。菜单项不在这份代码里（SettingActivity 只创建它、转交 REQUEST_FEATURE / REQUEST_MORE
 * 的结果、退出时释放），所以这里只有这三个调用用到的成员，不臆造菜单项。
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
