/*
 * Builds the rows of a ListView from HomeItem entries. A type 1 item becomes a ViewPager banner
 * driven by the item's own BannerAdapter; any other type becomes a vertical row with a title
 * TextView above a HorizontalListView fed by the item's imageAdapter. The two row kinds use
 * separate view types, so a recycled convertView is always of the matching class. Taps inside a
 * horizontal list are turned into a magazine id and passed to the registered
 * OnMagazineClickListener. The banner adapter bound most recently is kept in bannerAdapter so the
 * host can stop its rotation.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.model.HomeItem;
import com.dalvenor.lockscreen.views.HorizontalListView;

import java.util.ArrayList;

/**
 * 首页列表：banner 轮播行和带标题的杂志横向列表行
 */
public class HomeMagazineAdapter extends BaseAdapter {

	/**
	 * Receives the magazine id of the tapped cover and the type of the row it came from.
	 */
	public interface OnMagazineClickListener {
		void onClick(int magazineId, int itemType);
	}

	private Context context;
	private ArrayList<HomeItem> items;
	private ArrayList<Integer> magazineIds;
	private OnMagazineClickListener listener;
	/** 最近显示的 banner，退出时停止它的轮播 */
	public BannerAdapter bannerAdapter;

	public HomeMagazineAdapter(Context context, ArrayList<HomeItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnMagazineClickListener(OnMagazineClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 已订阅杂志的 id
	 */
	public void setMagazineIds(ArrayList<Integer> magazineIds) {
		this.magazineIds = magazineIds;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns (0 and 1), or a
		// ViewPager could be handed to the title-row branch and the casts below would fail.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 1 maps to view type 0, so types 0, 2 or 5 all share the title-row
		// layout.
		return items.get(position).type == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HomeItem item = items.get(position);
		// Turns dp sizes into pixels: at density 2.0 the banner is 360 px tall and the horizontal
		// list 344 px.
		float density = context.getResources().getDisplayMetrics().density;
		if (item.type == 1) {
			ViewPager pager = (ViewPager) convertView;
			if (pager == null) {
				pager = new ViewPager(context);
				pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (180 * density)));
			}
			// Rebinding on every getView gives a recycled pager the current item's adapter, and
			// start runs each time the row is shown.
			pager.setAdapter(item.bannerAdapter);
			bannerAdapter = item.bannerAdapter;
			item.bannerAdapter.start(pager);
			return pager;
		}
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(context);
			title.setTextColor(context.getResources().getColor(R.color.hei_87));
			title.setTextSize(16);
			title.setPadding((int) (12 * density), (int) (8 * density), 0, (int) (4 * density));
			row.addView(title);
			// The code below relies on this child order: index 0 is the title and index 1 is the
			// horizontal list.
			row.addView(new HorizontalListView(context, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (172 * density)));
		}
		((TextView) row.getChildAt(0)).setText(item.title);
		HorizontalListView list = (HorizontalListView) row.getChildAt(1);
		list.setAdapter(item.imageAdapter);
		// A new listener is set on each bind so it captures the current item, not the item a
		// recycled row showed before.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// Maps the tapped position back to its magazine through the item's adapter;
					// with no listener set, a tap does nothing.
					listener.onClick(item.imageAdapter.getMagazine(position).getMagazine_id(), item.type);
				}
			}
		});
		return row;
	}
}
