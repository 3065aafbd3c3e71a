/*
 * First-run setup screen whose buttons each open a system settings page through the static helpers
 * on InitAppActivity. After opening a page, it posts a GuideActivityIntentRunnable carrying a step
 * number (2, 3 or 4) to the handler after a short delay. Finishing starts GuideMagazineActivity_
 * and closes this screen. Skipping, including via the back key, first shows a confirmation dialog
 * answered by GuideActivityDialogListener. The Umeng session calls in onResume and onPause must
 * stay paired.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.dalvenor.lockscreen.views.ConfirmDialog;
import com.gc.materialdesign.views.ButtonFlat;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 首次启动的设置向导：关闭系统锁屏（小米另有自启动和悬浮窗），完成或跳过后进入杂志选择页
 */
@EActivity(R.layout.activity_guide)
public class GuideActivity extends Activity {
	Context context = this;

	@ViewById(R.id.bf_guide_auto)
	ButtonFlat autoStartButton;
	@ViewById(R.id.bf_guide_window)
	ButtonFlat showWindowButton;

	/**
	 * Created with the activity on the main thread, so the delayed runnables run on the main
	 * looper.
	 */
	Handler handler = new Handler();

	@AfterViews
	void setupViews() {
		// 自启动和悬浮窗只有小米有
		int visibility = Build.MANUFACTURER.equals("Xiaomi") ? View.VISIBLE : View.GONE;
		autoStartButton.setVisibility(visibility);
		showWindowButton.setVisibility(visibility);
	}

	@Click(R.id.bf_guide_lock)
	void openLockSettings() {
		InitAppActivity.openLockSettings(context);
		// The lock-settings step waits 10 ms before posting; the auto-start and window steps wait
		// 400 ms.
		handler.postDelayed(new GuideActivityIntentRunnable(this, 2), 10L);
	}

	@Click(R.id.bf_guide_auto)
	void openAutoStartSettings() {
		// The follow-up runnable is posted only when the helper returns true; on false nothing
		// else happens.
		if (InitAppActivity.openAutoStartSettings(context)) {
			handler.postDelayed(new GuideActivityIntentRunnable(this, 3), 400L);
		}
	}

	@Click(R.id.bf_guide_window)
	void openPermissionSettings() {
		InitAppActivity.openPermissionSettings(context);
		handler.postDelayed(new GuideActivityIntentRunnable(this, 4), 400L);
	}

	/**
	 * 完成：进入杂志选择页
	 */
	@Click(R.id.bf_guide_finish)
	void onFinishClick() {
		finishGuide();
		// Called after finish() so the custom enter and exit animations replace the default
		// transition.
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	/**
	 * 跳过：先确认，取消键结束向导
	 */
	@Click(R.id.bf_guide_skip)
	void onSkipClick() {
		ConfirmDialog dialog = new ConfirmDialog(context, "提示", "不关闭系统锁屏，杂志锁屏可能无法正常显示，确定跳过吗？", "继续设置", "跳过");
		dialog.show();
		// The listener is attached after show(), so it must be in place before the user can press
		// a button.
		dialog.setListener(new GuideActivityDialogListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back does not close the guide directly; it goes through the same skip confirmation.
		onSkipClick();
	}

	void finishGuide() {
		GuideMagazineActivity_.getIntentBuilder(context).start();
		// Finishing after starting the next screen keeps the guide out of the back stack.
		finish();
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
