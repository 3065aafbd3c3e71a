/*
 * Feeds an expandable list of image categories. groupData holds one map per category header, with
 * "type_name" and "count". childData holds, for each group, a list of row maps. Each row draws up
 * to three thumbnails from local files into a TypeTabView. A tap on a thumbnail runs a listener
 * whose onClick is empty, and neither groups nor children are selectable.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.TypeTabView;
import com.dalvenor.lockscreen.views.TypeTabViewImpl;
import com.dalvenor.lockscreen.views.TypeTitleView;
import com.dalvenor.lockscreen.views.TypeTitleViewImpl;
import com.aldaria.image.been.ScreenImg;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类的ExpandableListView适配器
 * 
 */
public class CategoryExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * One map per group, indexed by group position; getGroupCount is its size.
	 */
	private ArrayList<HashMap<String, Object>> groupData;
	/**
	 * Parallel to groupData: entry g is the list of child rows for group g, so both lists must
	 * have the same length.
	 */
	private ArrayList<ArrayList<HashMap<String, Object>>> childData;// 二维数组

	public CategoryExpandAdapter(Context context,
			ArrayList<HashMap<String, Object>> groupData,
			ArrayList<ArrayList<HashMap<String, Object>>> childData
			) {
		this.context = context;
		this.childData = childData;
		this.groupData = groupData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public HashMap<String, Object> getChildItem(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TypeTabView view = null;
		if (convertView == null) {
			view = TypeTabViewImpl.build(context);
			// The tag joins group and child positions with no separator; for example, group 1 and
			// child 2 give "12".
			view.setTag("" + groupPosition + childPosition);
		} else {
			view = (TypeTabView) convertView;
			view.setTag("" + groupPosition + childPosition);
		}
		
		ImageView imageView1 = view.firstIcon;
		ImageView imageView2 = view.secondIcon;
		ImageView imageView3 = view.thirdIcon;

		// Each child map's "arrayChild" is a list whose first element is the list of ScreenImg for
		// that row. A row without that key, or with an empty outer list, throws here.
		ArrayList<ScreenImg> archiveImgs = (ArrayList<ScreenImg>) ((ArrayList) getChildItem(
				groupPosition, childPosition).get("arrayChild")).get(0);

		// Slots with no image are made INVISIBLE, not GONE, so the remaining icons keep their
		// positions. For example, two images fill slots one and two and leave slot three blank but
		// still taking space.
		if (archiveImgs.size() > 0) {
			ImageLoaderHelper.displayImage(
					true,
					ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(0).getUrl_local()),
					imageView1, true);
			imageView1.setClickable(true);
			imageView1.setVisibility(View.VISIBLE);
			// The attached listener does nothing on click; it only gives the icon a handler, so a
			// tap starts nothing.
			imageView1.setOnClickListener(new FirstNoOpClickListener(this));
		} else {
			imageView1.setClickable(false);
			imageView1.setVisibility(ImageView.INVISIBLE);
		}
		if (archiveImgs.size() > 1) {
			ImageLoaderHelper.displayImage(
					true,
					ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(1).getUrl_local()),
					imageView2, true);
			imageView2.setClickable(true);
			imageView2.setVisibility(ImageView.VISIBLE);
			imageView2.setOnClickListener(new SecondNoOpClickListener(this));
		} else {
			imageView2.setClickable(false);
			imageView2.setVisibility(ImageView.INVISIBLE);
		}
		if (archiveImgs.size() > 2) {
			ImageLoaderHelper.displayImage(
					true,
					ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(2).getUrl_local()),
					imageView3, true);
			imageView3.setClickable(true);
			imageView3.setVisibility(ImageView.VISIBLE);
			imageView3.setOnClickListener(new ThirdNoOpClickListener(this));
		} else {
			imageView3.setClickable(false);
			imageView3.setVisibility(ImageView.INVISIBLE);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Looks up the child list for the group; a position outside groupData's range throws.
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public HashMap<String, Object> getGroupItem(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are always 0 and hasStableIds is false, so the list cannot track
		// rows by id across data changes.
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TypeTitleView view;
		if (convertView == null) {
			view = TypeTitleViewImpl.build(context);
			view.setTag(groupPosition);
		} else {
			view = (TypeTitleView) convertView;
			view.setTag(groupPosition);
		}
		
		// Both values are read with toString, so "type_name" and "count" must be present and
		// non-null in every group map.
		view.typeText.setText(getGroupItem(groupPosition).get("type_name").toString());
		view.numberText.setText(getGroupItem(groupPosition).get("count").toString());
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
