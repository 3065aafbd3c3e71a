/*
 * Shows the magazines of one category in a three-column grid and opens MagazineDetailNewActivity2
 * for a tapped item. The magazines arrive as a serialized list in the intent. The clicked position
 * is remembered, so that when the user returns, onResume redraws only that cell to show any change
 * made in the detail screen.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalvenor.lockscreen.adapter.MagazineAdapter;
import com.dalvenor.lockscreen.utils.SpaceItemDecoration;
import com.aldaria.image.been.Magazine;

import java.util.ArrayList;

public class CertainClassListActivity extends BaseActivity implements MagazineAdapter.OnMagazineClickListener {

	private String magazineName;
	private ArrayList<Magazine> magazines;
	private MagazineAdapter adapter;
	private RecyclerView recyclerView;

	private boolean openedDetail;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certain_classlist_layout);
		Intent intent = getIntent();
		// Unchecked cast of the serialized extra; if the extra is absent, null is handed to the
		// adapter as is.
		magazines = (ArrayList<Magazine>) intent.getSerializableExtra("Magazines");
		magazineName = intent.getStringExtra("magazine_name");
		// String concatenation turns a missing magazine_name into the text "null" in the title.
		homeTitle.setText("杂志分类-" + magazineName);
		initList();
	}

	/**
	 * 初始化列表数据
	 */
	private void initList() {
		homeDrawable.setProgress(1);
		recyclerView = (RecyclerView) findViewById(R.id.certain_classlist_recy);

		adapter = new MagazineAdapter(this, magazines);
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(manager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.item_margin_8, R.dimen.item_margin_16));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		adapter.setMagazineClickListener(this);
	}

	/**
	 * 点击Item事件
	 *
	 * @param magazineId 传入 杂志 ID
	 * @param position 列表位置
	 */
	@Override
	public void onMagazineClick(int magazineId,int position) {
		this.position = position;
		Intent intent = new Intent(CertainClassListActivity.this, MagazineDetailNewActivity2.class);
		intent.putExtra("maga_id", magazineId);
		startActivity(intent);
		openedDetail = true;
	}



	@Override
	protected void onResume() {
		super.onResume();
		// openedDetail is never reset, so after the first click every later resume refreshes the
		// last clicked position.
		if(openedDetail){
			adapter.notifyItemChanged(position);
		}
	}
}
