/*
 * Supplies the cells for a list of guide magazines, each showing a cover, a title, and a mark and
 * icon pair when the item is subscribed. getView sets each cell's first look from the Guidebean's
 * iscancel flag and attaches a GuideItemClickListener. That listener later calls animateToggle and
 * changes subscribedCount, which the owner seeds through setSubscribedCount. Taps are handled by
 * that per-cell listener rather than by the list's item click handling.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.Guidebean;

import java.util.ArrayList;

public class GuideMagazineAdapter implements ListAdapter {
	
	ArrayList<Guidebean> magazines;
	Context context;
	/**
	 * Number of items currently subscribed; GuideItemClickListener changes it on every toggle and
	 * reads it to choose the activity's button label.
	 */
	int subscribedCount = 0;
	
	public GuideMagazineAdapter(ArrayList<Guidebean> magazines,Context context) {
		this.magazines = magazines;
		this.context = context;
	}
	
	public void setSubscribedCount(int subscribedCount) {
	    this.subscribedCount = subscribedCount;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public int getCount() {
		return magazines.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Guidebean guideBean = magazines.get(position);
		// Inflates a new cell on every call and ignores convertView, so each cell's views and
		// listener belong to that cell alone.
		View view =View.inflate(context, R.layout.view_guide_magazine, null);

		final ImageView coverImage=(ImageView) view.findViewById(R.id.iv_guide_magazine);
		TextView title=(TextView) view.findViewById(R.id.tv_guide_magazine);
		final ImageView markIcon=(ImageView) view.findViewById(R.id.iv_guide_magazine_m);
		final ImageView gIcon = (ImageView) view.findViewById(R.id.iv_guide_magazine_g);
		coverImage.setImageResource(guideBean.getResoure_id());
		title.setText(guideBean.getMagazine_name());
		
		// Not cancelled means subscribed: the mark and icon are shown and the cover is dimmed to
		// half alpha; a cancelled item shows the full cover with no overlay.
		if (!guideBean.isIscancel()){
			markIcon.setVisibility(View.VISIBLE);
			gIcon.setVisibility(View.VISIBLE);
			coverImage.setAlpha(.5f);
		}else {
			markIcon.setVisibility(View.GONE);
			gIcon.setVisibility(View.GONE);
			coverImage.setAlpha(1f);
		}
		
		view.setOnClickListener(new GuideItemClickListener(this, guideBean, position, markIcon, gIcon, coverImage));
		return view;
	}

	/**
	 * Runs two 150 ms animations at once, a fade on markImage and a scale about the icon's centre.
	 * islater true grows both from 0 to 1, and false shrinks them to 0. Only the fade's listener
	 * gets the mask, so the cover alpha is changed once, by that listener.
	 */
	public void animateToggle(View markImage, View icon, View maskView, boolean islater) {
		AlphaAnimation showAnimation;
		ScaleAnimation scaleAnim;
		if (islater) {
			showAnimation = new AlphaAnimation(0, 1);
			scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			showAnimation = new AlphaAnimation(1, 0);
			scaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		showAnimation.setDuration(150);
		scaleAnim.setDuration(150);
		CoverAnimationListener listener = new CoverAnimationListener(markImage, islater);
		listener.setMaskView(maskView);
		showAnimation.setAnimationListener(listener);
		scaleAnim.setAnimationListener(new CoverAnimationListener(icon, islater));
		markImage.startAnimation(showAnimation);
		icon.startAnimation(scaleAnim);
	}
	
	/**
	 * Sets visibility and cover alpha at the edges of an animation. When showing, the view is made
	 * visible at the start and the mask is dimmed to 0.5 at the end. When hiding, the mask returns
	 * to full alpha at the start and the view is set GONE at the end, so it stays hidden after the
	 * fade.
	 */
	class CoverAnimationListener implements Animation.AnimationListener {
		
		View view;
		
		View mask;
		
		boolean show;
		
		public CoverAnimationListener(View view, boolean show) {
			this.view = view;
			this.show = show;
		}
		
		public void setMaskView(View view) {
		    this.mask = view;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			if (show) {
				view.setVisibility(View.VISIBLE);
			}else {
			    if (mask != null) {
			        mask.setAlpha(1f);
			    }
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if (!show) {
				view.setVisibility(View.GONE);
			}else {
			    view.setVisibility(View.VISIBLE);
			    if (mask != null) {
			        mask.setAlpha(0.5f);
                }
			}
			
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, magazines.size());
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Because every item reports disabled, the list's own item click handling does not fire;
		// taps reach the listener that getView sets on each cell.
		return false;
	}

}
