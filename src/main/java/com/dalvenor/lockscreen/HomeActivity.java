/*
 * Home screen that pages between three fragments with a ViewPager and a tab strip, plus a second
 * strip that fragments attach their own pagers to and that animateHeader slides and fades.
 * onCreate checks for updates, registers the change-fragment receiver, opens JsonCache storage,
 * starts or stops LockService according to a preference, builds the pager and opens on the "page"
 * extra. Fragment callbacks switch pages or show the download bar and upload mask. onDestroy
 * releases the storage and the receiver, and back must be pressed twice within two seconds to
 * leave.
 */
package com.dalvenor.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dalvenor.lockscreen.fragment.CenterFragment;
import com.dalvenor.lockscreen.fragment.MyLockScreenFragment;
import com.dalvenor.lockscreen.fragment.SettingFragment;
import com.dalvenor.lockscreen.fragment.SubscribeCenterFragment;
import com.dalvenor.lockscreen.service.LockService;
import com.dalvenor.lockscreen.utils.JsonCache;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页面（ViewPager切换三个fragment）
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
			CenterFragment.OnCenterListener, MyLockScreenFragment.FragmentListener,
			SettingFragment.OnChangeFragmentListener, SubscribeCenterFragment.OnSwitchTotalFragmentListener {

	/**
	 * Zero until the first back press, so that press always lands in the toast branch of
	 * onKeyDown.
	 */
	private long lastBackPressTime;
	MyLockScreenFragment lockScreenFragment;
	/**
	 * 专辑的flag布尔值
	 */
	boolean centerFlag;
	/**
	 * 专辑fragment
	 */
	private CenterFragment centerFragment;
	/**
	 * 设置页面
	 */
	private SettingFragment settingFragment;
	/**
	 * Filled by initFragments in the same order as titles: lockScreenFragment at 0, centerFragment
	 * at 1 and settingFragment at 2. openDepot and onRefresh select position 1.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	List<String> titles = Arrays.asList("我的锁屏", "订阅中心", "设置");
	private FragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private JsonCache storage;
	private ChangeFragmentReceiver fragmentReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initUpdate();
		// Defaults to page 0 and is applied only at the end, once the pager has its adapter and
		// the tabs are bound.
		int pageNumber = getIntent().getIntExtra("page", 0);
		registerFragmentReceiver();
		storage = JsonCache.getInstance(this);
		initViewsAndService();
		initFragments();
		// initFragments must run before this line, because that is where pagerAdapter is created.
		viewPager.setAdapter(pagerAdapter);
		setupTabs();
		viewPager.setCurrentItem(pageNumber);
	}

	private void initUpdate() {
		// Update checks run on any network, not only Wi-Fi, and no update listener is kept; the
		// feedback sync reports to FeedbackSyncListener.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateListener(null);
		FeedbackAgent agent = new FeedbackAgent(getApplicationContext());
		agent.getDefaultConversation().sync(new FeedbackSyncListener(this));
	}

	private void setupTabs() {
		tabStrip.setVisibility(View.VISIBLE);
		tabStrip.setViewPager(viewPager);
		homeTitle.setVisibility(View.GONE);
		tabStrip.setTextColor(getResources().getColor(R.color.hei_65));
		uploadMask.setOnClickListener(this);
		tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	/**
	 * Moves tabStrip2's y from transY to translation and fades its alpha to alpha, both together
	 * over 200 ms. tabChange false sets the main indicator to R.color.hong and adds
	 * HideViewAnimatorListener; true sets R.color.touming and makes tabStrip2 visible.
	 */
	final void animateHeader(boolean tabChange, int transY, int translation, float alpha) {

		com.nineoldandroids.animation.AnimatorSet animator = new com.nineoldandroids.animation.AnimatorSet();
		com.nineoldandroids.animation.ObjectAnimator translate = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tabStrip2, "y", transY, translation);
		com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tabStrip2, "alpha", alpha);
		animator.playTogether(translate, alphaAnimator);
		animator.setDuration(200);
		animator.start();
		if (!tabChange) {
			tabStrip.setIndicatorColorResource(R.color.hong);
			animator.addListener(new HideViewAnimatorListener(this));
		} else {
			tabStrip.setIndicatorColorResource(R.color.touming);
			tabStrip2.setVisibility(View.VISIBLE);
		}
	}

	private void initFragments() {
		lockScreenFragment = MyLockScreenFragment.newInstance();
		centerFragment = CenterFragment.newInstance();
		settingFragment = SettingFragment.newInstance();
		fragments.add(lockScreenFragment);
		fragments.add(centerFragment);
		fragments.add(settingFragment);
		pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
	}

	private void initViewsAndService() {
		viewPager = (ViewPager) findViewById(R.id.home_vp);
		moreButton.setVisibility(View.VISIBLE);
		moreIcon.setImageResource(R.drawable.icon_sub_search);
		// With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		homeButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		// 开启服务
		if (PrefsHelper.getInstance(this).getBoolean("setting_open_service", true)) {
			Intent serviceIntent = new Intent(this, LockService.class);
			if (PrefsHelper.getInstance(this).getBoolean("screen_teach_first", true)) {
				serviceIntent.putExtra("service_type", 1);
			}
			startService(serviceIntent);
			Intent intent = new Intent("com.dalvenor.lockscreen.ACTION_DOWN_IMAGE_START");
			sendBroadcast(intent);
		} else {
			stopService(new Intent(this, LockService.class));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upload_mask:
				uploadMask.setVisibility(View.GONE);
				break;
			case R.id.lr_more:
				startActivity(new Intent(HomeActivity.this, SearchActivity.class));
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the storage opened in onCreate and unregisters the receiver registered there,
		// once for each onCreate.
		storage.close();
		unregisterReceiver(fragmentReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as consumed, so the default back handling never runs; other keys
		// go to super.
		boolean eventConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10 000 ms shows the toast and stores 10 000. A press at 11 500
			// ms (1 500 apart) clears magazinechanneltype and finishes, while one at 12 500 ms (2
			// 500 apart) only shows the toast again and becomes the new reference.
			if (currentTime - lastBackPressTime < 2000) {
				storage.put("magazinechanneltype", "");
				finish();
			} else {
				lastBackPressTime = currentTime;
				ToastUtils.showShort(this, getString(R.string.main_back_app));
			}
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}

	@Override
	public void setDownloadProgress(int percentage, boolean isFinish) {
		// When the download finishes, the bar is hidden and reset to 0, so the next download
		// starts from an empty bar.
		if (isFinish) {
			downloadProgress.setVisibility(View.GONE);
			downloadProgress.setProgress(0);
		} else {
			if (downloadProgress.getVisibility() != View.VISIBLE) {
				downloadProgress.setVisibility(View.VISIBLE);
			}
			downloadProgress.setProgress(percentage);
		}

	}

	@Override
	public void openDepot() {
		viewPager.setCurrentItem(1);

	}

	@Override
	public void promptForData() {
		uploadMask.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onViewPagerReady(ViewPager v) {
		// onViewPagerReady2 does the same thing, so tabStrip2 follows whichever pager reported
		// last.
		tabStrip2.setViewPager(v);
		tabStrip2.setTextColor(getResources().getColor(R.color.hei_65));
	}

	private void registerFragmentReceiver() {
		IntentFilter intentFilter = new IntentFilter("com.dalvenor.lockscreen.ACTION_CHANGE_FRAGMENT");
		fragmentReceiver = new ChangeFragmentReceiver();
		registerReceiver(fragmentReceiver, intentFilter);		
	}
	public class ChangeFragmentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast flips the flag and passes the new value, so the first one passes true
			// and the next one false.
			centerFlag = !centerFlag;
			centerFragment.switchPage(centerFlag);
		}
	}

	@Override
	public void onViewPagerReady2(ViewPager v) {
		tabStrip2.setViewPager(v);
		tabStrip2.setTextColor(getResources().getColor(R.color.hei_65));
	}

}
