/*
 * Shows the user's subscriptions in a grid. After injection, initAdapter creates one list and
 * hands it to the adapter. After the views are bound, setupViews attaches the adapter and starts
 * loadSubscriptions on a background thread. That load fetches the subscriptions from DataManager,
 * collects their distinct magazine ids for the adapter, and passes the list to showSubscriptions
 * on the UI thread. showSubscriptions refills the shared list in place and toggles the empty-state
 * image. A result of 1 for request code 2 triggers a reload and is passed on to this screen's
 * caller.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvenor.lockscreen.adapter.SubscribeAdapter;
import com.dalvenor.lockscreen.utils.AnimationHelper;
import com.dalvenor.lockscreen.utils.DataManager;
import com.dalvenor.lockscreen.utils.LogUtils;
import com.aldaria.image.been.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collection)
public class CollectionActivity extends BaseActivity {

	Context context = this;

	@ViewById
	ImageView iv_collection_bottom;

	@ViewById
	GridView gv_collection;

	/**
	 * showSubscriptions clears and refills this same list object instead of assigning a new one,
	 * then notifies the adapter that was built with it.
	 */
	private ArrayList<Subscribe> subscriptions;
	private SubscribeAdapter adapter;
	/**
	 * Distinct magazine ids from the latest load; reused across loads by clearing rather than
	 * reallocating.
	 */
	ArrayList<Integer> magazineIds;

	@AfterInject
	void initAdapter() {
		subscriptions = new ArrayList<Subscribe>();
		adapter = new SubscribeAdapter(context, subscriptions);
		adapter.setCallback(new SubscribeCallback(this));
	}

	@AfterViews
	void setupViews() {
		setHeaderColor(R.color.hong);
		homeTitle.setText(getString(R.string.my_subscriptions));

		homeIcon.setImageResource(R.drawable.icon_downback);

		headerLayout.setAlpha(1.0f);

		gv_collection.setAdapter(adapter);
		// On the first layout the list is still empty, so the empty-state image stays visible
		// until showSubscriptions refills it.
		if (subscriptions != null && subscriptions.size() > 0) {
			iv_collection_bottom.setVisibility(View.GONE);
		} else {
			iv_collection_bottom.setVisibility(View.VISIBLE);
		}
		// The SDK is set up here on the UI thread: its setup makes Handlers, which a background thread cannot.
		DataManager.getInstance(context);
		loadSubscriptions();
	}

	@Background
	void loadSubscriptions() {
		// The cast expects an ArrayList; a null return would throw a NullPointerException in the
		// loop below.
		ArrayList<Subscribe> subscribes = (ArrayList<Subscribe>)DataManager.getInstance(context)
				.getSubscribes();
		if(magazineIds==null){
			magazineIds=new ArrayList<Integer>();
		}else{
			magazineIds.clear();
		}
		// Keeps the first occurrence of each id, e.g. magazine ids 5, 7, 5 give [5, 7]; contains
		// is a linear scan.
		for(Subscribe subscribe:subscribes){
			if(!(magazineIds.contains(subscribe.getMagazine_id()))){
				magazineIds.add(subscribe.getMagazine_id());
			}
		}
		// Set on the background thread before the UI update is posted, so the ids are in place
		// when notifyDataSetChanged runs.
		adapter.setMagazineIds(magazineIds);
		showSubscriptions(subscribes);
	}

	@UiThread
	void showSubscriptions(ArrayList<Subscribe> subscribes) {

		subscriptions.clear();
		subscriptions.addAll(subscribes);
		adapter.notifyDataSetChanged();

		if (subscriptions != null && subscriptions.size() > 0) {
			iv_collection_bottom.setVisibility(View.GONE);
		} else {
			iv_collection_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Click
	public void lr_home() {
		finish();
		AnimationHelper.slideInFromLeft(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a slide animation but still forwards the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.slideInFromLeft(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			LogUtils.debug("订阅了这本刊，返回把订阅状态修改一下" + resultCode);
			// Result 1 means a subscription changed in the child screen; reloading refreshes the
			// grid, and setResult(1) lets this screen's own caller refresh too.
			if (resultCode == 1) {
				loadSubscriptions();
				setResult(1);
			}
			break;
		default:
			break;
		}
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
