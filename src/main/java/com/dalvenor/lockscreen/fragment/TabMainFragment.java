package com.dalvenor.lockscreen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.adapter.CategoryAdapter;
import com.dalvenor.lockscreen.adapter.ThumbnailExpandAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Main page tab item, shows images either in a grid or in an expandable group list
 */
@EFragment(R.layout.fragment_main_tab)
public class TabMainFragment extends Fragment implements AbsListView.OnScrollListener {
	private static final String ARG_POSITION = "position";
	private static final String ARG_IS_TYPE_IMGS_SHOW = "isTypeImgsShow2";

	@ViewById
	ExpandableListView expandableList;

	@ViewById
	GridView gridView;

	private ThumbnailExpandAdapter groupAdapter;
	private CategoryAdapter gridAdapter;

	private ArrayList<HashMap<String, Object>> groupData;
	private ArrayList<HashMap<String, Object>> pendingGroupData;
	private ArrayList<ArrayList<HashMap<String, Object>>> childData;
	private ArrayList<ArrayList<HashMap<String, Object>>> pendingChildData;

	ArrayList<HashMap<String, String>> gridData;
	private ArrayList<HashMap<String, String>> pendingGridData;

	private boolean hasMoreGroups;
	private boolean groupLoading;
	private boolean hasMoreGrids;
	private boolean gridLoading;

	private boolean showTypeImgs = false;
	private int groupPage = 0;
	private int gridPage = 0;
	private int groupPageSize = 2;
	private int gridPageSize = 10;

	/**
	 * Creates the TabMainFragment_ subclass, which binds the views and runs the load and append
	 * methods on their threads.
	 */
	public static TabMainFragment newInstance(int itemPosition, boolean isTypeImgsShow){
		TabMainFragment fragment = new TabMainFragment_();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, itemPosition);
		bundle.putBoolean(ARG_IS_TYPE_IMGS_SHOW, isTypeImgsShow);
		fragment.setArguments(bundle);
		return fragment;
	}

	@AfterInject
	public void readArguments() {
		// Runs during onCreate, before the views exist.
		showTypeImgs = getArguments().getBoolean(ARG_IS_TYPE_IMGS_SHOW);
	}

	/**
	 * Runs after the views are bound, so the adapters exist before the first load in
	 * switchDisplayMode.
	 */
	@AfterViews
	public void initViews() {
		gridData = new ArrayList<HashMap<String, String>>();
		gridAdapter = new CategoryAdapter(getActivity(), gridData);
		gridView.setAdapter(gridAdapter);


		groupData = new ArrayList<HashMap<String, Object>>();
		childData = new ArrayList<ArrayList<HashMap<String, Object>>>();
		groupAdapter = new ThumbnailExpandAdapter(getActivity(), groupData, childData);
		expandableList.setAdapter(groupAdapter);

		switchDisplayMode(showTypeImgs, false);

		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(new TabMainItemClickListener(TabMainFragment.this));

		expandableList.setOnScrollListener(this);
		expandableList.setOnGroupClickListener(new TabMainGroupClickListener(TabMainFragment.this));
	}

	/**
	 * Shows the view for the chosen mode, hides the other and loads its next page. While that mode
	 * is loading, only the flag changes, and the views and data stay as they are.
	 */
	public void switchDisplayMode(boolean showTypeImgs, boolean reset) {
		this.showTypeImgs = showTypeImgs;
		if (showTypeImgs) {
			if (gridLoading) { return; }

			if (reset) {
				gridPage = 0;
				gridData.clear();
				gridAdapter.notifyDataSetChanged();
			}

			gridView.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.GONE);
			loadMoreGrids();

		} else {
			if (groupLoading) { return ;}

			if (reset) {
				groupPage = 0;
				groupData.clear();
				childData.clear();
				groupAdapter.notifyDataSetChanged();
			}

			gridView.setVisibility(View.GONE);
			expandableList.setVisibility(View.VISIBLE);
			loadMoreGroups();
		}
	}

	@Background
	void loadMoreGrids() {
	}

	@UiThread
	void appendGridItems() {
		// Moves the pending page into the adapter data. The loading flag is cleared last, so a new
		// load cannot start before the append.
		gridData.addAll(pendingGridData);
		pendingGridData.clear();
		gridAdapter.notifyDataSetChanged();

		gridLoading = false;
	}

	@Background
	void loadMoreGroups() {
	}

	@UiThread
	void appendGroupItems() {
		groupData.addAll(pendingGroupData);
		childData.addAll(pendingChildData);
		pendingGroupData.clear();
		pendingChildData.clear();
		groupAdapter.notifyDataSetChanged();

		// Expands every group, including groups appended earlier.
		for (int i = 0; i < groupData.size(); i++) {
			expandableList.expandGroup(i);
		}

		groupLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load more items on scroll to bottom
		if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
			if (showTypeImgs) {
				if (hasMoreGrids && !gridLoading) { loadMoreGrids(); }
			} else {
				if (hasMoreGroups && !groupLoading) { loadMoreGroups(); }
			}
		}
	}

}
