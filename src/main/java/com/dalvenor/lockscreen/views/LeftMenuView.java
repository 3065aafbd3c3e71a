package com.dalvenor.lockscreen.views;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.AboutActivity_;
import com.dalvenor.lockscreen.CollectionActivity_;
import com.dalvenor.lockscreen.InitAppActivity_;
import com.dalvenor.lockscreen.MenuGalleryActivity_;
import com.dalvenor.lockscreen.MenuNotifiCenterActivity_;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.UserFeedBackList_;

/**
 * 首页侧滑菜单：每一项打开一个设置界面，结果交回首页的 onActivityResult
 */
public class LeftMenuView extends LinearLayout {

	// 与 SettingActivity 的 REQUEST_SUBSCRIBE / REQUEST_FEATURE / REQUEST_MORE 一致
	private static final int REQUEST_SUBSCRIBE = 2;
	private static final int REQUEST_FEATURE = 3;
	private static final int REQUEST_MORE = 4;

	private final Activity activity;

	public LeftMenuView(Activity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		setPadding(0, (int) (48 * getResources().getDisplayMetrics().density), 0, 0);
		addItem(activity.getString(R.string.my_subscriptions), CollectionActivity_.class, REQUEST_SUBSCRIBE);
		addItem(activity.getString(R.string.image_gallery), MenuGalleryActivity_.class, REQUEST_FEATURE);
		addItem(activity.getString(R.string.notification_center), MenuNotifiCenterActivity_.class, REQUEST_MORE);
		addItem("初始化设置", InitAppActivity_.class, REQUEST_MORE);
		addItem(activity.getString(R.string.user_feedback), UserFeedBackList_.class, REQUEST_MORE);
		addItem(activity.getString(R.string.about), AboutActivity_.class, REQUEST_MORE);
	}

	private void addItem(String label, final Class<?> target, final int requestCode) {
		TextView item = new TextView(getContext());
		item.setText(label);
		item.setTextSize(16);
		item.setTextColor(getResources().getColor(R.color.hei_87));
		item.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		item.setPadding(padding, 0, padding, 0);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivityForResult(new Intent(activity, target), requestCode);
			}
		});
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * getResources().getDisplayMetrics().density)));
	}

	/**
	 * 菜单打开的界面返回；菜单本身没有要刷新的状态
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 菜单不持有需要释放的资源
	 */
	public void release() {
	}
}
