/*
 * Adapts a list of category maps for a plain list view. Each row is a TypeTab2View filled from a
 * map's "type_name", "count" and "url_local" entries, and its icon is loaded from a local file. A
 * convertView handed back by the list is reused rather than rebuilt.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.TypeTab2View;
import com.dalvenor.lockscreen.views.TypeTab2ViewImpl;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<HashMap<String, String>> items;

	public CategoryAdapter(Context context,ArrayList<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	public HashMap<String,String> getItemData(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeTab2View view;
		// A recycled convertView is cast straight to TypeTab2View, so it must have been built by
		// this adapter. Either way the tag is reset to the current position.
		if (convertView == null) {
			view = TypeTab2ViewImpl.build(context);
			view.setTag(position);
		} else {
			view = (TypeTab2View) convertView;
			view.setTag(position);
		}

		view.typeNameText.setText(getItemData(position).get("type_name"));
		view.typeCountText.setText(getItemData(position).get("count"));
		// url_local is wrapped as a file-scheme URI, so the map must hold a local path rather than
		// a web address.
		ImageLoaderHelper.displayImage(true,ImageDownloader.Scheme.FILE.wrap(getItemData(position).get("url_local")),view.typeIcon, true);

		return view;
	}

}
