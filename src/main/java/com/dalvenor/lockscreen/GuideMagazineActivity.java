/*
 * Shows a full-screen, immersive grid of nine guide magazines and leaves for HomeActivity on
 * close, home, back or a true finishFlag extra. initWindow runs first: it sets the window flags,
 * checks the extra and calls loadGuides, which fills guideList and records four entries through
 * ScreenManager. setupAdapter later gives that list and the starting count to the grid's adapter.
 * Every exit goes through goHome, which sets the isFirst preference to false, starts HomeActivity
 * and finishes this screen.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvenor.lockscreen.adapter.GuideMagazineAdapter;
import com.dalvenor.lockscreen.bean.Guidebean;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.HeaderGridView;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EActivity(R.layout.activity_guide_magazine)
public class GuideMagazineActivity extends Activity{
	
	/**
	 * Same object as this; the field hands the activity as a Context to ScreenManager, PrefsHelper
	 * and the adapter.
	 */
	private Context context = this;
	@ViewById(R.id.myheadergridview)
	HeaderGridView headerGridView;
	private GuideMagazineAdapter adapter;
	private ArrayList<Guidebean> guideList;
	@ViewById
	public TextView detailGoSub;
	/**
	 * Starts at 0 and is set to 4 by loadGuides; setupAdapter passes it to setSubscribedCount.
	 */
	private int selectedIndex = 0;
	private boolean finishRequested = false;

	/**
	 * Runs before any view lookup, so guideList is already filled by the time setupAdapter runs.
	 */
	@AfterInject
	void initWindow(){
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final WindowManager.LayoutParams params = window.getAttributes();
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		window.setAttributes(params);
		// With finishFlag true the screen calls goHome at once, but loadGuides below still runs
		// and still writes the four entries.
		finishRequested = getIntent().getBooleanExtra("finishFlag", false);
		if(finishRequested){
			goHome();
		}
		loadGuides();
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Handles a relaunch that reaches this existing instance; a false or absent extra leaves
		// the screen as it is.
		finishRequested = intent.getBooleanExtra("finishFlag", false);
		if(finishRequested){
			goHome();
		}
	}
	@AfterViews
	void setupAdapter(){
		// headerGridView is assigned in onViewChanged just before this call, and guideList comes
		// from loadGuides.
		adapter = new GuideMagazineAdapter(guideList, context);
		adapter.setSubscribedCount(selectedIndex);
		headerGridView.setAdapter(adapter);
	}

	/*
	 * 关闭
	 */
	@Click
	void onCloseClicked(){
		goHome();
	}

	/*
	 * 加载引导页杂志列表
	 */
	public void loadGuides(){
		// A new list is built on each call, so the nine entries are never doubled; the
		// ScreenManager inserts below run again on each call.
		guideList = new ArrayList<Guidebean>();
		Guidebean gb0 = new Guidebean(34, "人物", "http://img.wallpaper.example/1445931223684714117.jpg", R.drawable.icon_tuijian_13, true);
		Guidebean gb1 = new Guidebean(10, "罗博报告", "http://img.wallpaper.example/1443423199157135217.jpg", R.drawable.icon_tuijian_7, true);
		Guidebean gb2 = new Guidebean(23, "好看-奢", "http://img.wallpaper.example/1443174430695983006.jpg", R.drawable.icon_tuijian_8, true);
		Guidebean gb3 = new Guidebean(5, "好看一周美女", "http://img.wallpaper.example/14419725355246.jpg", R.drawable.icon_tuijian_12, true);
		Guidebean gb4 = new Guidebean(14, "扣篮", "http://img.wallpaper.example/14419744366379.jpg", R.drawable.icon_tuijian_11, true);
		Guidebean gb5 = new Guidebean(12, "好看每日世界", "http://img.wallpaper.example/14419743442190.jpg", R.drawable.icon_tuijian_1, false);
		Guidebean gb6 = new Guidebean(4, "旗云旅游", "http://img.wallpaper.example/14419714631234.jpg", R.drawable.icon_tuijian_2, false);
		Guidebean gb7 = new Guidebean(17, "好看娱乐", "http://img.wallpaper.example/14419747114762.jpg", R.drawable.icon_tuijian_3, false);
		Guidebean gb8 = new Guidebean(2, "中国国家旅游", "http://img.wallpaper.example/14419658271931.jpg", R.drawable.icon_tuijian_4, false);
		// The first five entries are shown but not written to ScreenManager; these four are
		// inserted with a final argument of false.
		ScreenManager.getInstance(context).insertSubscription(gb5.getMagazine_id(), gb5.getMagazine_name(),gb5.getCover_url(), false);
		ScreenManager.getInstance(context).insertSubscription(gb6.getMagazine_id(), gb6.getMagazine_name(),gb6.getCover_url(), false);
		ScreenManager.getInstance(context).insertSubscription(gb7.getMagazine_id(), gb7.getMagazine_name(),gb7.getCover_url(), false);
		ScreenManager.getInstance(context).insertSubscription(gb8.getMagazine_id(), gb8.getMagazine_name(),gb8.getCover_url(), false);
		// 4 entries, gb5 to gb8, start out subscribed; the adapter counts from there.
		selectedIndex=4;
		guideList.add(gb0);
		guideList.add(gb1);
		guideList.add(gb2);
		guideList.add(gb3);
		guideList.add(gb4);
		guideList.add(gb5);
		guideList.add(gb6);
		guideList.add(gb7);
		guideList.add(gb8);
	}
	@Override
	public void onResume(){
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Click
	public void onHomeClicked(){
		goHome();
	}

	@Override
	public void onBackPressed(){
		goHome();
		super.onBackPressed();
	}


	private void goHome(){
		// Close, home, back and the finishFlag extra all end here, so isFirst is false however the
		// screen is left.
		PrefsHelper.getInstance(context).putBoolean("isFirst", false);
		context.startActivity(new Intent(context, HomeActivity.class));
		this.finish();
	}
}
