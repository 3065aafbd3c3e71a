/*
 * Fills a grid with subscribed magazines. Each cell is a MagazineItemView from
 * MagazineItemViewFactory that shows the magazine name and its cover, loaded through
 * ImageLoaderHelper, with the bottom view hidden. Tapping a cell passes that Subscribe to the
 * Callback if one is set.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.MagazineItemView;
import com.dalvenor.lockscreen.views.MagazineItemViewFactory;
import com.aldaria.image.been.Subscribe;

import java.util.ArrayList;

/**
 * 我的订阅网格：封面和名称，点击交给回调
 */
public class SubscribeAdapter extends BaseAdapter {

	public interface Callback {
		void onSubscribeClick(Subscribe subscribe);
	}

	private Context context;
	private ArrayList<Subscribe> subscribes;
	private ArrayList<Integer> magazineIds;
	private Callback callback;

	public SubscribeAdapter(Context context, ArrayList<Subscribe> subscribes) {
		this.context = context;
		this.subscribes = subscribes;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setMagazineIds(ArrayList<Integer> magazineIds) {
		this.magazineIds = magazineIds;
	}

	@Override
	public int getCount() {
		return subscribes.size();
	}

	@Override
	public Object getItem(int position) {
		return subscribes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the magazine id rather than the position.
		return subscribes.get(position).getMagazine_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MagazineItemView view = (MagazineItemView) convertView;
		if (view == null) {
			// A view is created only when none is recycled; a recycled view keeps its old state,
			// which is why every part below is set again on each bind.
			view = MagazineItemViewFactory.create(context);
		}
		final Subscribe subscribe = subscribes.get(position);
		// Hidden on every bind, so cells in this grid never show the bottom part of the item view.
		view.bottomView.setVisibility(View.GONE);
		view.titleView.setText(subscribe.getMagazine_name());
		ImageLoaderHelper.displayImageWithListener(context, subscribe.getCover_url(), view.thumbView, true, null);
		// Replaced on each bind so the listener captures this position's Subscribe, not the one a
		// recycled view showed before; with a null callback the tap does nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onSubscribeClick(subscribe);
				}
			}
		});
		return view;
	}
}
