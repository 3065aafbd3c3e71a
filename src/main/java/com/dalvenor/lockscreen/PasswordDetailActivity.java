package com.dalvenor.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.views.LockNumberView;
import com.dalvenor.lockscreen.views.LockNumberViewImpl;
import com.dalvenor.lockscreen.views.LockPatternView;

/**
 * Enters or verifies a lock password. passType 1 shows the number pad and 2 the pattern grid; any
 * other value adds no input view.
 */
@org.androidannotations.annotations.m(a = R.layout.activity_password_detail)
public class PasswordDetailActivity extends BaseActivity {
	private int passType;
	@org.androidannotations.annotations.bm
	TextView alertText;
	LockPatternView patternView;
	LockNumberView numberView;
	String password;
	private Handler handler;
	boolean checkPass;

	@org.androidannotations.annotations.bm
	RelativeLayout lockContainer;

	@org.androidannotations.annotations.b_2
	void initAfterViews() {
		// "checkPass" selects verify prompts instead of set prompts; the set prompts state the
		// minimum length.
		checkPass = getIntent().getBooleanExtra("checkPass", false);
		handler = new Handler();
		// This is posted rather than run, so the start runnable runs only after onCreate has
		// finished and views are bound.
		handler.post(initRunnable);
	}

	Context context = this;

	private Runnable initRunnable = new PasswordDetailStartRunnable(this);

	private Handler delayHandler = new PasswordDetailHandler(this);

	/**
	 * Pending messages with the same what are removed first, so repeated calls within 500 ms
	 * produce a single delivery.
	 */
	final void scheduleMessage() {
		delayHandler.removeMessages(passType);
		Message msg = delayHandler.obtainMessage();
		msg.what = passType;
		delayHandler.sendMessageDelayed(msg, 500);
	}

	@org.androidannotations.annotations.e
	void setupPassword() {
		homeDrawable.a(1.0f);
		// passType is read here, after view binding. scheduleMessage uses it as the message what.
		passType = getIntent().getIntExtra("passType", 0);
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
		com.umeng.analytics.f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.f.a(this);
	}
}
