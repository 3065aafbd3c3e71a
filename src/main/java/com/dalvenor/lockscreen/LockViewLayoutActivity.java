/*
 * Shows the lock-screen styles in a two-column grid and saves the one the user picks. initViews
 * builds the RecyclerView with LockStyleAdapter and registers this activity as its click listener.
 * loadStyles then makes one LockStyleBean per entry in styleDrawables and checks the one stored
 * under sf_setting_lock_style. onStyleClick stores a new choice, broadcasts two change actions,
 * moves the check mark and sets RESULT_OK.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalvenor.lockscreen.adapter.LockStyleAdapter;
import com.dalvenor.lockscreen.bean.LockStyleBean;
import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.dalvenor.lockscreen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockViewLayoutActivity extends BaseActivity implements
		LockStyleAdapter.LockStyleListener {

	private RecyclerView recyclerView;
	private LockStyleAdapter adapter;
	private List<LockStyleBean> styleBeans;
	/**
	 * Mirrors the stored style index, so onStyleClick can ignore a click on the style already
	 * chosen.
	 */
	private int selectedStyle = 0;
	/**
	 * An entry's position is the style number saved in preferences and matched against list
	 * positions.
	 */
	int[] styleDrawables = new int[]{R.drawable.pic_style_0, R.drawable.pic_style_1, R.drawable.pic_style_2, R.drawable.pic_style_3, R.drawable.pic_style_4, R.drawable.pic_style_5, R.drawable.pic_style_6};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockview_layout);
		initViews();
		loadStyles();
	}

	private void initViews() {
		homeTitle.setText(getString(R.string.lock_layout));
		homeDrawable.setProgress(1.0f);
		styleBeans = new ArrayList<LockStyleBean>();
		recyclerView = (RecyclerView) findViewById(R.id.lockview_recy);
		adapter = new LockStyleAdapter(this);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setSpanSizeLookup(new LayoutSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new SpaceItemDecoration(this,
				R.dimen.item_margin));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		adapter.setListener(this);
	}

	private void loadStyles() {
		PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
		selectedStyle = prefsHelper.getInt(
				"sf_setting_lock_style", 0);

		List<String> names = Arrays.asList("明亮", "随性", "复古", "细腻", "自信", "时尚");

		for (int i = 0; i < styleDrawables.length; i++) {
			LockStyleBean styleBean = new LockStyleBean();
			styleBean.setDraw_resource(styleDrawables[i]);

			// Position 0 gets a fixed title; the others take names[i - 1]. For example, i = 3
			// reads names.get(2), and the six names cover positions 1 to 6.
			if (i == 0) {
				styleBean.setTitle("默认");
			} else {
				styleBean.setTitle(names.get(i - 1));
			}

			if (selectedStyle == i) {
				styleBean.setChecked(true);
			} else {
				styleBean.setChecked(false);
			}

			styleBeans.add(styleBean);
		}

		adapter.setData(styleBeans);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStyleClick(int style, String title) {
		// A click on the already-selected style changes nothing: no toast, no broadcasts and no
		// result set.
		if ( (style != selectedStyle) ) {
			//切换了方案
			ToastUtils.showShort(this, "已选中" + title);
			Intent service = new Intent("com.dalvenor.lockscreen.ACTION_STYLE_CHANGE");
			sendBroadcast(service);
			PrefsHelper.getInstance(this).putInt("sf_setting_lock_style", style);
			
			Intent intent = new Intent("com.dalvenor.lockscreen.ACTION_LOCK_STYLE_CHANGE");
			sendBroadcast(intent);
			
			for (int i = 0; i < styleBeans.size(); i++) {
				LockStyleBean styleBean = styleBeans.get(i);
				// The check mark is matched by list position, so style must equal the clicked
				// bean's index.
				styleBean.setChecked( (style == i) );
			}
			adapter.notifyDataSetChanged();
			selectedStyle = style;
			// Tells the caller a new style was saved; without a change no result is set.
			setResult(RESULT_OK);
		} else {
			//没有切换
		}
	}
}
