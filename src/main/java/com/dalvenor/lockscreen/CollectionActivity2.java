/*
 * Lists the user's magazine subscriptions, and each one can be toggled, opened, or left for the
 * subscribe screen. Loading is posted to App.workHandler through CollectionActivityLoadRunnable,
 * so the list starts out empty. Toggles are written through ScreenManager.insertSubscription.
 * Opening an item starts the detail screen for a result; on return, the remembered row is updated
 * from ScreenManager.isSubscribed. Both the go-subscribe button and the adapter's go-subscribe
 * callback finish with RESULT_OK.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.adapter.CollectionAdapter;
import com.dalvenor.lockscreen.bean.PackagingSubscribe;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity2 extends BaseActivity implements View.OnClickListener, CollectionAdapter.CollectionListener {

	private RecyclerView recyclerView;
	View bottomView;
	private LinearLayoutManager layoutManager;

	CollectionAdapter adapter;

	TextView hintView;

	/**
	 * Created while the activity is constructed on the main thread, so it posts to the UI thread.
	 */
	Handler handler = new Handler();

	List<PackagingSubscribe> subscribes;

	private ButtonFlat subscribeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection2);
		// Created before loadSubscribes posts its work, so the list already exists when the
		// background runnable or the callbacks use it.
		subscribes = new ArrayList<PackagingSubscribe>();
		initViews();
		loadSubscribes();
	}

	/**
	 * 加载订阅
	 */
	private void loadSubscribes() {
		App.workHandler.post(new CollectionActivityLoadRunnable(this));
	}

    /**
     * 初始化数据
     */
    private void initViews() {
        homeTitle.setText(getString(R.string.my_subscriptions));
	    homeDrawable.setProgress(1);
        recyclerView = (RecyclerView) findViewById(R.id.collection_recy);
	    subscribeButton = (ButtonFlat) findViewById(R.id.collection_go_subscribe);
	    bottomView = findViewById(R.id.collection_btm);
	    hintView = (TextView) findViewById(R.id.collection_hint);

        adapter = new CollectionAdapter(this);
		adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.item_margin_0, R.dimen.item_margin_0));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        subscribeButton.setOnClickListener(this);
    }


	/**
	 * 切换订阅状态
	 * @param position 位置
	 */
	@Override
	public void onSubscribeToggle(int position) {
		// position must index subscribes in the adapter's order. For example, toggling a
		// subscribed item calls insertSubscription with true, marks it unsubscribed and shows a
		// cancel toast; an unsubscribed item gets false instead.
		PackagingSubscribe packagingSubscribe = subscribes.get(position);
		Subscribe subscribe = packagingSubscribe.getmSubscribe();
		if(packagingSubscribe.isSubscribe()){		//如果已经订阅->取消订阅
			ScreenManager.getInstance(this).insertSubscription(subscribe.getMagazine_id(),
					subscribe.getMagazine_name(), subscribe.getCover_url(), true);
			packagingSubscribe.setSubscribe(false);
			ToastUtils.showShort(this, "取消订阅："+subscribe.getMagazine_name());

		}else{										//如果没有订阅 -> 订阅
			ScreenManager.getInstance(this).insertSubscription(subscribe.getMagazine_id(),
					subscribe.getMagazine_name(), subscribe.getCover_url(), false);
			packagingSubscribe.setSubscribe(true);
			ToastUtils.showShort(this, "成功订阅："+subscribe.getMagazine_name());
		}
	}

	/**
	 * 去订阅点击事件 ->关闭Activity
	 */
	@Override
	public void onGoSubscribeClick() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Set in onItemClick and read in onActivityResult; only the most recent click is kept.
	 */
	private int pendingPosition,pendingMagazineId;
	@Override
	public void onItemClick(int position) {
		pendingPosition = position;
		pendingMagazineId = subscribes.get(position).getmSubscribe().getMagazine_id();
		Intent intent = new Intent(this, MagazineDetailNewActivity2.class);
		intent.putExtra("maga_id", pendingMagazineId);
		// 0X0A is 10; onActivityResult does not check requestCode, so any RESULT_OK updates
		// pendingPosition.
		startActivityForResult(intent, 0X0A);
	}

	@Override
	public void onClick(View v) {
		// 如果点击事情是ButtonFlat->去订阅
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			boolean subscribed = ScreenManager.getInstance(this).isSubscribed(pendingMagazineId);
			// The size check only covers an empty list; the null check skips a missing entry
			// without notifying the adapter.
			if(subscribes != null && subscribes.size() > 0) {
				PackagingSubscribe subscribe = subscribes.get(pendingPosition);
				if(subscribe == null){
					return;
				}
				subscribe.setSubscribe(subscribed);
				adapter.notifyItemChanged(pendingPosition);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
