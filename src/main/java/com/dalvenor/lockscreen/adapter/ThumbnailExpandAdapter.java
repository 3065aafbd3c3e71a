/*
 * Feeds an expandable list of thumbnails grouped by date. Each header shows the "day", "month" and
 * "year" of a group map. Each child row shows up to three local images in a TimeTabView. A tap on
 * an image opens ImageActivity_ with type 0, the group's "time" string and the image id. The time
 * is looked up through the adapter at click time rather than stored when the row is bound.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.dalvenor.lockscreen.ImageActivity_;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.TimeTabView;
import com.dalvenor.lockscreen.views.TimeTabViewImpl;
import com.dalvenor.lockscreen.views.TimeTitleView;
import com.dalvenor.lockscreen.views.TimeTitleViewImpl;
import com.aldaria.image.been.ScreenImg;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缩略图 : 时间的ExpandableListView 适配器
 */
public class ThumbnailExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * One map per date group. It must hold "day", "month" and "year" for the header and "time" for
	 * clicks.
	 */
	private ArrayList<HashMap<String, Object>> groupData;
	/**
	 * Child rows for each group, in the same order as groupData. Each row map's "arrayChild"
	 * holds, as its first element, the row's images.
	 */
	private ArrayList<ArrayList<HashMap<String, Object>>> childData;// 二维数组

	public ThumbnailExpandAdapter(Context context,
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

	// 获取指定位置的子元素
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
		TimeTabView view = null;
		if (convertView == null) {
			view = TimeTabViewImpl.build(context);
			// The tag separates the two positions with a comma; for example, group 1 and child 12
			// give "1,12".
			view.setTag(groupPosition + "," + childPosition);
		} else {
			// A recycled convertView is cast directly, so it must be a TimeTabView built by this
			// adapter.
			view = (TimeTabView) convertView;
			view.setTag(groupPosition + "," + childPosition);
		}
		
		ImageView imageView1 = view.firstIcon;
		ImageView imageView2 = view.secondIcon;
		ImageView imageView3 = view.thirdIcon;

		// Only the first element of "arrayChild" is read, and at most three of its images are
		// shown.
		ArrayList<ScreenImg> archiveImgs = (ArrayList<ScreenImg>) ((ArrayList) getChildItem(groupPosition, childPosition).get("arrayChild")).get(0);

		// Empty slots become INVISIBLE so the images that are shown keep their column positions. A
		// row of one image shows it in the first slot and leaves two blank gaps.
		if (archiveImgs.size() > 0) {
			ImageLoaderHelper.displayImage(
					true,
					ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(0).getUrl_local()),
					imageView1, true);
			imageView1.setClickable(true);
			imageView1.setVisibility(View.VISIBLE);
			// The listener keeps the group position, not the time, so the time is taken from
			// whatever group sits at that position when the tap happens.
			imageView1.setOnClickListener(new ThumbnailClickListener(groupPosition,archiveImgs.get(0).getImg_id()));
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
			imageView2.setOnClickListener(new ThumbnailClickListener(groupPosition, archiveImgs.get(1).getImg_id()));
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
			imageView3.setOnClickListener(new ThumbnailClickListener(groupPosition, archiveImgs.get(2).getImg_id()));
		} else {
			imageView3.setClickable(false);
			imageView3.setVisibility(ImageView.INVISIBLE);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws for a group position that has no entry in childData.
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	// 获取在给定位置的组
	public HashMap<String, Object> getGroupItem(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TimeTitleView view;
		if (convertView == null) {
			view = TimeTitleViewImpl.build(context);
			view.setTag(groupPosition);
		} else {
			view = (TimeTitleView) convertView;
			view.setTag(groupPosition);
		}
		
		// Each header field is converted with toString, so a missing key in a group map throws
		// here.
		view.dayText.setText(getGroupItem(groupPosition).get("day").toString());
		view.monthText.setText(getGroupItem(groupPosition).get("month").toString());
		view.yearText.setText(getGroupItem(groupPosition).get("year").toString());
		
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
	
	/**
	 * Opens the image screen for one thumbnail, using the stored group position and image id.
	 */
	private class ThumbnailClickListener implements View.OnClickListener {
		private int position;
		private String imgId;
		public ThumbnailClickListener(int position, String imgId) {
			this.position = position;
			this.imgId = imgId;
		}
		@Override
		public void onClick(View v) {
			Intent intent = ImageActivity_.getIntentBuilder(context).get();
			intent.putExtra("type", 0);
			// The group map is read again on each click. If groupData has changed since binding,
			// the position may now point to a different date or be out of range.
			intent.putExtra("time", getGroupItem(position).get("time").toString());
			intent.putExtra("img_id", imgId);
			context.startActivity(intent);
		}
	}
}
