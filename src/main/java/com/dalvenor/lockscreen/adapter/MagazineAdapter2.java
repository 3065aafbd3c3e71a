/*
 * Backs a list view of magazines with one recycled MagazineItemView per row, showing the name and
 * thumbnail. When no row can be reused, getView creates one through MagazineItemViewFactory and
 * stores the view as its own tag. Otherwise it reuses the row passed in. Only the last row shows
 * its bottom view.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.MagazineItemView;
import com.dalvenor.lockscreen.views.MagazineItemViewFactory;
import com.aldaria.image.been.Magazine;

import java.util.ArrayList;

public class MagazineAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<Magazine> magazines;

	@Override
	public Object getItem(int position) {
		return getMagazine(position);
	}

	public MagazineAdapter2(Context context, ArrayList<Magazine> magazines) {
		super();
		this.context = context;
		this.magazines = magazines;
	}

	@Override
	public int getCount() {
		return magazines.size();
	}

	public Magazine getMagazine(int position) {
		return magazines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		MagazineItemView localHolder;
		View view = convertView;
		if (convertView == null) {
			localHolder = MagazineItemViewFactory.create(context);
			// The view is its own tag, so the reuse branch gets it back with one cast.
			localHolder.setTag(localHolder);
			view = localHolder;
		} else {
			localHolder = (MagazineItemView) convertView.getTag();
		}
		// Visibility is set both ways because a recycled row may have been the last row before.
		if (index == getCount() - 1) {
			localHolder.bottomView.setVisibility(View.VISIBLE);
		}else {
			localHolder.bottomView.setVisibility(View.GONE);
		}
		// String.valueOf turns a null name into the text null.
		localHolder.titleView
				.setText(new StringBuilder(String.valueOf(getMagazine(index)
						.getMagazine_name())).toString());

		ImageLoaderHelper.displayImageWithListener(context, getMagazine(index).getThumb_url(), localHolder.thumbView, true, null);

		return view;
	}

}
