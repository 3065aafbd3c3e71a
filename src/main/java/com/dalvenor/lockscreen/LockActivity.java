/*
 * A lock-screen activity whose only behaviour beyond its layout is reporting resume and pause to
 * MobclickAgent analytics.
 */
package com.dalvenor.lockscreen;

import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EActivity;

/**
 * 锁屏页
 */
@EActivity(R.layout.activity_lock)
public class LockActivity extends BaseActivity {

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
