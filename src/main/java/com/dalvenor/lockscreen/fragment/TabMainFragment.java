/*
 * Shows locally stored lock-screen pictures in one of two modes. One is a grid with a cell per
 * picture type; the other is an expandable list grouped by day, with rows of three pictures. Each
 * mode pages its data separately. A background method reads the next page from ScreenManager into
 * pending lists, then a UI-thread method appends them to the adapter data and clears the loading
 * flag. switchDisplayMode starts the first page and switches which view is visible. onScroll
 * fetches further pages when the last item shows. The thread handling comes from the
 * TabMainFragment_ subclass that newInstance creates.
 */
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
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.aldaria.image.been.ScreenImg;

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

	/**
	 * Adapter data is changed only in the UI-thread append methods and in the resets of
	 * switchDisplayMode.
	 */
	private ArrayList<HashMap<String, Object>> groupData;
	/**
	 * Pending lists are filled on the background thread and emptied into the adapter data by the
	 * append methods.
	 */
	private ArrayList<HashMap<String, Object>> pendingGroupData;
	private ArrayList<ArrayList<HashMap<String, Object>>> childData;
	private ArrayList<ArrayList<HashMap<String, Object>>> pendingChildData;

	ArrayList<HashMap<String, String>> gridData;
	private ArrayList<HashMap<String, String>> pendingGridData;

	/**
	 * The hasMore flags start false and are set by each page load, so onScroll fetches nothing
	 * until the first page is in.
	 */
	private boolean hasMoreGroups;
	/**
	 * A loading flag is set before a page load starts and cleared in the append method, so one
	 * mode never has two page loads running at once.
	 */
	private boolean groupLoading;
	private boolean hasMoreGrids;
	private boolean gridLoading;

	private boolean showTypeImgs = false;
	private int groupPage = 0;
	private int gridPage = 0;
	/**
	 * Two days per group page and ten types per grid page.
	 */
	private int groupPageSize = 2;
	private int gridPageSize = 10;

	public static TabMainFragment newInstance(int itemPosition, boolean isTypeImgsShow){
		// Creates TabMainFragment_, whose overrides give the annotated methods their threads and
		// their view binding.
		TabMainFragment fragment = new TabMainFragment_();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, itemPosition);
		bundle.putBoolean(ARG_IS_TYPE_IMGS_SHOW, isTypeImgsShow);
		fragment.setArguments(bundle);
		return fragment;
	}

	@AfterInject
	public void readArguments() {
		// getBoolean returns false when the key is absent. getArguments must be non-null, which
		// newInstance and the builder arrange.
		showTypeImgs = getArguments().getBoolean(ARG_IS_TYPE_IMGS_SHOW);
	}

	@AfterViews
	public void initViews() {
		gridData = new ArrayList<HashMap<String, String>>();
		gridAdapter = new CategoryAdapter(getActivity(), gridData);
		gridView.setAdapter(gridAdapter);


		groupData = new ArrayList<HashMap<String, Object>>();
		childData = new ArrayList<ArrayList<HashMap<String, Object>>>();
		groupAdapter = new ThumbnailExpandAdapter(getActivity(), groupData, childData);
		expandableList.setAdapter(groupAdapter);

		// Loads the first page of the mode the arguments chose, without reset because the lists
		// were just created.
		switchDisplayMode(showTypeImgs, false);

		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(new TabMainItemClickListener(TabMainFragment.this));

		expandableList.setOnScrollListener(this);
		expandableList.setOnGroupClickListener(new TabMainGroupClickListener(TabMainFragment.this));
	}

	public void switchDisplayMode(boolean showTypeImgs, boolean reset) {
		// The mode is stored before the loading check. A call made while that mode is loading
		// therefore changes which list onScroll pages, but returns without changing visibility.
		this.showTypeImgs = showTypeImgs;
		if (showTypeImgs) {
			if (gridLoading) { return; }

			// reset starts paging again from page 0 and empties the shown list first; without it
			// the next page is appended.
			if (reset) {
				gridPage = 0;
				gridData.clear();
				gridAdapter.notifyDataSetChanged();
			}

			gridView.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.GONE);
			gridLoading = true;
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
			groupLoading = true;
			loadMoreGroups();
		}
	}

	/**
	 * Reads the next page of types that have a complete batch: one item per type, with the batch's
	 * first picture as its cover and the picture that a tap opens.
	 */
	@Background
	void loadMoreGrids() {
		ScreenManager screenManager = ScreenManager.getInstance(getActivity());
		ArrayList<String> typeIds = screenManager.getType();
		// For example, with 23 types and gridPage 2, end = min(23, 30) = 23 and start = min(23,
		// 20) = 20, so types 20 to 22 are read and hasMoreGrids becomes false. The min on start
		// keeps subList valid once the pages pass the end.
		int end = Math.min(typeIds.size(), (gridPage + 1) * gridPageSize);
		pendingGridData = new ArrayList<HashMap<String, String>>();
		for (String typeId : typeIds.subList(Math.min(end, gridPage * gridPageSize), end)) {
			ArrayList<ScreenImg> imgs = screenManager.getTypeImg(typeId);
			// Types with no pictures are skipped, so a page can yield fewer than ten cells.
			if (imgs.isEmpty()) {
				continue;
			}
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("type_id", typeId);
			// The first picture supplies the name, the cover path and the id.
			item.put("type_name", imgs.get(0).getType_name());
			item.put("count", String.valueOf(imgs.size()));
			item.put("url_local", imgs.get(0).getUrl_local());
			item.put("img_id", imgs.get(0).getImg_id());
			pendingGridData.add(item);
		}
		gridPage++;
		hasMoreGrids = end < typeIds.size();
		appendGridItems();
	}

	@UiThread
	void appendGridItems() {
		// Runs on the UI thread through the subclass, so adapter data is only changed there.
		gridData.addAll(pendingGridData);
		pendingGridData.clear();
		gridAdapter.notifyDataSetChanged();

		gridLoading = false;
	}

	/**
	 * Reads the next page of days that hold downloaded pictures, each a group of rows of three.
	 */
	@Background
	void loadMoreGroups() {
		ScreenManager screenManager = ScreenManager.getInstance(getActivity());
		ArrayList<String> days = screenManager.getNewImgDays();
		// For example, with 5 days and groupPage 2, end = min(5, 6) = 5 and start = min(5, 4) = 4,
		// so one day is read and hasMoreGroups becomes false.
		int end = Math.min(days.size(), (groupPage + 1) * groupPageSize);
		pendingGroupData = new ArrayList<HashMap<String, Object>>();
		pendingChildData = new ArrayList<ArrayList<HashMap<String, Object>>>();
		for (String day : days.subList(Math.min(end, groupPage * groupPageSize), end)) {
			pendingGroupData.add(dayGroup(day));
			pendingChildData.add(imageRows(screenManager.getNewImgs(day), 3));
		}
		groupPage++;
		hasMoreGroups = end < days.size();
		appendGroupItems();
	}

	/**
	 * A group of the day lists: its "time" is the day as the SDK reads it ("2026年12月17日"),
	 * shown as day, month and year.
	 */
	static HashMap<String, Object> dayGroup(String time) {
		HashMap<String, Object> group = new HashMap<String, Object>();
		group.put("time", time);
		// Cuts at fixed character positions: year 0-4, month 5-7 and day 8-9. A string shorter
		// than 10 characters throws StringIndexOutOfBoundsException.
		group.put("day", time.substring(8, 10));
		group.put("month", time.substring(5, 8));
		group.put("year", time.substring(0, 5));
		return group;
	}

	/**
	 * The children of a day group: rows of at most perRow pictures, each row under "arrayChild" as
	 * the adapters read it.
	 */
	static ArrayList<HashMap<String, Object>> imageRows(ArrayList<ScreenImg> imgs, int perRow) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		// For example, 7 pictures with perRow 3 give rows for indexes 0-2, 3-5 and 6. An empty
		// list gives no rows.
		for (int i = 0; i < imgs.size(); i += perRow) {
			ArrayList<Object> arrayChild = new ArrayList<Object>();
			// Each row holds a copy of its slice instead of a view onto imgs.
			arrayChild.add(new ArrayList<ScreenImg>(imgs.subList(i, Math.min(imgs.size(), i + perRow))));
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("arrayChild", arrayChild);
			rows.add(row);
		}
		return rows;
	}

	@UiThread
	void appendGroupItems() {
		groupData.addAll(pendingGroupData);
		childData.addAll(pendingChildData);
		pendingGroupData.clear();
		pendingChildData.clear();
		groupAdapter.notifyDataSetChanged();

		// Every group is expanded after each page, the older ones included.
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
				if (hasMoreGrids && !gridLoading) { gridLoading = true; loadMoreGrids(); }
			} else {
				if (hasMoreGroups && !groupLoading) { groupLoading = true; loadMoreGroups(); }
			}
		}
	}

}
