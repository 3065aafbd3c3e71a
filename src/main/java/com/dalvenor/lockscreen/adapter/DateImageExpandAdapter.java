/*
 * Feeds an expandable list of screen images grouped by date. Each group header shows the "day",
 * "month" and "year" entries of a group map. Each child row shows up to six local thumbnails.
 * Tapping a thumbnail opens ImageActivity_ with type 2, the group's "time" string and that image's
 * id. Child rows reuse a TimeTab2View that is kept in the view's own tag.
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
import com.dalvenor.lockscreen.views.TimeTab2View;
import com.dalvenor.lockscreen.views.TimeTab2ViewImpl;
import com.dalvenor.lockscreen.views.TimeTitleView;
import com.dalvenor.lockscreen.views.TimeTitleViewImpl;
import com.aldaria.image.been.ScreenImg;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缩略图 : 时间的ExpandableListView 适配器
 * 
 */
public class DateImageExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * One map per date group. It holds "day", "month" and "year" for the header, and "time" for
	 * the click intent.
	 */
	private ArrayList<HashMap<String, Object>> groupData;
	/**
	 * Child rows per group, parallel to groupData. Each row map carries an "arrayChild" list whose
	 * first element is the row's images.
	 */
	private ArrayList<ArrayList<HashMap<String, Object>>> childData;// 二维数组

	public DateImageExpandAdapter(Context context,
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
		TimeTab2View view = null;
		if (convertView == null) {
			view = TimeTab2ViewImpl.build(context);
			// The view is stored as its own tag, so a recycled convertView's tag returns that same
			// view.
			view.setTag(view);
		} else {
			// This relies on every convertView having been built in the branch above. Any other
			// view, or one with a different tag, fails the cast.
			view = (TimeTab2View) convertView.getTag();
		}
		
		ImageView imageView1 = view.firstIcon;
		ImageView imageView2 = view.secondIcon;
		ImageView imageView3 = view.thirdIcon;

		ImageView imageView4 = view.fourthIcon;
		ImageView imageView5 = view.fifthIcon;
		ImageView imageView6 = view.sixthIcon;

		
		
		
		// Only the first element of "arrayChild" is used. Up to six of its images are shown, and
		// any beyond the sixth are ignored.
		ArrayList<ScreenImg> archiveImgs = (ArrayList<ScreenImg>) ((ArrayList) getChildItem(
				groupPosition, childPosition).get("arrayChild")).get(0);

		// The first three slots use INVISIBLE when empty, so the top line keeps its layout. Slots
		// four to six use GONE below, so their space collapses when a row has three or fewer
		// images.
		if (archiveImgs.size() > 0) {
			ImageLoaderHelper.displayImage(
					true,
					ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(0).getUrl_local()),
					imageView1, true);
			imageView1.setClickable(true);
			imageView1.setVisibility(View.VISIBLE);
			// The group's "time" string is read once here, when the row is bound, and kept in the
			// listener. Later changes to the group map are not seen by this click.
			imageView1.setOnClickListener(new DateImageClickListener(
					getGroupItem(groupPosition).get("time").toString(), archiveImgs
							.get(0).getImg_id()));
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
			imageView2.setOnClickListener(new DateImageClickListener(
					getGroupItem(groupPosition).get("time").toString(), archiveImgs
							.get(1).getImg_id()));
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
			imageView3.setOnClickListener(new DateImageClickListener(
					getGroupItem(groupPosition).get("time").toString(), archiveImgs
							.get(2).getImg_id()));
		} else {
			imageView3.setClickable(false);
			imageView3.setVisibility(ImageView.INVISIBLE);
		}
		
		// For example, a row with four images shows slots one to four, and slots five and six take
		// no space.
		if (archiveImgs.size() > 3) {
            ImageLoaderHelper.displayImage(
                    true,
                    ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(3).getUrl_local()),
                    imageView4, true);
            imageView4.setClickable(true);
            imageView4.setVisibility(ImageView.VISIBLE);
            imageView4.setOnClickListener(new DateImageClickListener(
                    getGroupItem(groupPosition).get("time").toString(), archiveImgs
                            .get(3).getImg_id()));
        } else {
            imageView4.setClickable(false);
            imageView4.setVisibility(View.GONE);
        }
		
		if (archiveImgs.size() > 4) {
            ImageLoaderHelper.displayImage(
                    true,
                    ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(4).getUrl_local()),
                    imageView5, true);
            imageView5.setClickable(true);
            imageView5.setVisibility(ImageView.VISIBLE);
            imageView5.setOnClickListener(new DateImageClickListener(
                    getGroupItem(groupPosition).get("time").toString(), archiveImgs
                            .get(4).getImg_id()));
        } else {
            imageView5.setClickable(false);
            imageView5.setVisibility(View.GONE);
        }
        
        if (archiveImgs.size() > 5) {
            ImageLoaderHelper.displayImage(
                    true,
                    ImageDownloader.Scheme.FILE.wrap(archiveImgs.get(5).getUrl_local()),
                    imageView6, true);
            imageView6.setClickable(true);
            imageView6.setVisibility(ImageView.VISIBLE);
            imageView6.setOnClickListener(new DateImageClickListener(
                    getGroupItem(groupPosition).get("time").toString(), archiveImgs
                            .get(5).getImg_id()));
        } else {
            imageView6.setClickable(false);
            imageView6.setVisibility(View.GONE);
        }
        
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if groupPosition is outside childData; the list keeps the two lists aligned.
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
		
		// Every group map must hold non-null "day", "month" and "year" values, because each one is
		// converted with toString.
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
	 * Holds the group time and image id captured at bind time, and opens the image screen for that
	 * image when clicked.
	 */
	private class DateImageClickListener implements View.OnClickListener {
		private String time;
		private String imgId;

		public DateImageClickListener(String time, String imgId) {
			this.time = time;
			this.imgId = imgId;
		}

		@Override
		public void onClick(View v) {
			// Type 2 is sent along with the captured time and image id. ThumbnailExpandAdapter
			// sends type 0 for the same screen.
			Intent intent = ImageActivity_.getIntentBuilder(context).get();
			intent.putExtra("type", 2);
			intent.putExtra("time", time);
			intent.putExtra("img_id", imgId);
			context.startActivity(intent);
		}
	}
}
