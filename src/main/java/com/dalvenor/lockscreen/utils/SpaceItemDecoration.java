/*
 * Gives every RecyclerView item the same offsets on each side. The values are read once from
 * dimension resources in the constructor and rounded to whole pixels. Because each item gets its
 * own offsets, adjacent items are separated by twice the spacing; for example, 8 px per side
 * leaves 16 px between neighbours.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
	private int left;
	private int right;
	private int top;
	private int bottom;

	/**
	 * 四周相等的间隔
	 * @param context
	 * @param spaceId
	 */
	public SpaceItemDecoration(Context context, int spaceId){
		// getDimensionPixelSize rounds to whole pixels, for example 8dp on a 3x density screen
		// gives 24.
		left = context.getResources().getDimensionPixelSize(spaceId);
		top = left;
		right = left;
		bottom = left;
	}
	/**
	 * 上下间隔相等，左右间隔相等
	 * @param context
	 * @param space_horizontalId  左右间隔Id
	 * @param space_verticalId 上下间隔Id
	 */
	public SpaceItemDecoration(Context context, int space_horizontalId, int space_verticalId){
		left = context.getResources().getDimensionPixelSize(space_horizontalId);
		right = left;
		top = context.getResources().getDimensionPixelSize(space_verticalId);
		bottom = top;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
		// Every position gets the same offsets, including the first and last items. The list edges
		// therefore get one spacing, while gaps between items get two.
		outRect.set(left,top,right,bottom);
	}
}
