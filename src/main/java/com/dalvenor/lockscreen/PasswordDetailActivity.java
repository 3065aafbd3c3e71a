/*
 * Lets the user enter either a number password or an unlock pattern, chosen by the "passType"
 * extra: 1 for a number, 2 for a pattern. initAfterViews reads "checkPass" and posts initRunnable.
 * setupPassword adds the matching input view to lockContainer, sets the title and prompt, and
 * attaches a listener. scheduleMessage queues a delayed message whose what equals passType on
 * delayHandler.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.views.LockNumberViewImpl;
import com.dalvenor.lockscreen.views.LockPatternView;
import com.dalvenor.lockscreen.views.PasswordView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_password_detail)
public class PasswordDetailActivity extends BaseActivity {
	private int passType;
	@ViewById
	TextView alertText;
	LockPatternView patternView;
	PasswordView numberView;
	String password;
	private Handler handler;
	/**
	 * From the "checkPass" extra, default false; it picks between the shorter prompt and the one
	 * that states the length rule.
	 */
	boolean checkPass;

	@ViewById
	RelativeLayout lockContainer;

	@AfterInject
	void initAfterViews() {
		checkPass = getIntent().getBooleanExtra("checkPass", false);
		handler = new Handler();
		// post queues initRunnable on the main looper, so it runs only after the current lifecycle
		// callback returns.
		handler.post(initRunnable);
	}

	Context context = this;

	private Runnable initRunnable = new PasswordDetailUiRunnable(this);

	private Handler delayHandler = new PasswordDetailHandler(this);

	/**
	 * Any pending message with the same what is removed first, so repeated calls within 500 ms
	 * leave only one message, timed from the last call.
	 */
	final void scheduleMessage() {
		delayHandler.removeMessages(passType);
		Message msg = delayHandler.obtainMessage();
		msg.what = passType;
		delayHandler.sendMessageDelayed(msg, 500);
	}

	@AfterViews
	void setupPassword() {
		homeDrawable.setProgress(1.0f);
		passType = getIntent().getIntExtra("passType", 0);
		// Any passType other than 1 or 2, including the default 0, adds no input view and leaves
		// the prompt unchanged.
		if (passType == 1) {
			numberView = LockNumberViewImpl.build(context, true);
			lockContainer.addView(numberView);
			homeTitle.setText(getString(R.string.lock_password_number));
			if (checkPass) {
				alertText.setText("输入解锁密码");
			} else {
				alertText.setText("请输入解锁密码(需4位)");
			}
			numberView.setCallback(new PasswordDetailTextListener(this));
		} else if (passType == 2) {
			patternView = new LockPatternView(context, true);
			lockContainer.addView(patternView);
			homeTitle.setText(getString(R.string.lock_password_pic));
			if (checkPass) {
				alertText.setText("绘制解锁图案");
			} else {
				alertText.setText("请绘制解锁图案(至少4个点)");
			}
			patternView.setOnPatternListener(new PasswordDetailPatternListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
