/*
 * Shows a list of magazine suits as mixed rows: a swiping banner with dot indicators and timed
 * auto-scroll, a three-cell recommendation row, or a four-cell list row with an optional all link.
 * setMagazineSuits supplies the data. getItemViewType maps each suit's type to a layout,
 * createHolder builds the matching holder, and bind fills it from the suit at that position.
 * Holders keep this adapter to read its context, its screen-derived cell sizes and its click
 * listener, so setListener must be called before any cell is tapped.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.MagazinesSuit;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.aldaria.image.been.Magazine;

import java.util.ArrayList;

public class MagazineSuitAdapter extends RecyclerView.Adapter {
	/**
	 * Stays null until the first non-empty list arrives; getItemCount treats null as zero rows.
	 */
	private ArrayList<MagazinesSuit> magazineSuits;
	private Context context;
	private LayoutInflater inflater;
	private OnMagazineClickListener listener;
	/**
	 * Read once from the display metrics in the constructor and not refreshed afterwards;
	 * SuitRecommendHolder derives its own cell width from it.
	 */
	private int screenWidth;
	/**
	 * Image cell size shared by every SuitListHolder row.
	 */
	private int itemWidth;
	private int itemHeight;

	public MagazineSuitAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		// Four cells share the screen width minus 66dp. For example, on a 1080px screen where 66dp
		// is 198px, the width is (1080 - 198) / 4 = 220px, and the 1.5 ratio gives 330px, with the
		// cast dropping any fraction.
		itemWidth = (screenWidth - DisplayUtil.dpToPx(context, 66.0F)) / 4;
		itemHeight = (int) (itemWidth * 1.5);
	}

	public void setMagazineSuits(ArrayList<MagazinesSuit> magazineSuits) {
		// Null or empty input is ignored, so the rows shown before stay in place and no refresh is
		// triggered.
		if (magazineSuits == null || magazineSuits.isEmpty())
			return;
		// The caller's list is kept by reference, so later changes to it reach the rows only after
		// another notify.
		this.magazineSuits = magazineSuits;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return null == magazineSuits ? 0 : magazineSuits.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder built by createHolder is a BaseSuitHolder, so this cast holds for the view
		// types it handles.
		bindHolder((BaseSuitHolder) holder, position);
	}

	public void bindHolder(BaseSuitHolder holder, int position) {
		// The adapter passes itself along so the holder can reach the context, the cell sizes and
		// the listener.
		holder.bind(magazineSuits.get(position), this, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * View types 0 and 1 both make a BannerSuitHolder but with different layouts. Types 2 and 3
	 * share the recommendation layout, and 4 gives the list layout. Any other value returns null.
	 */
	public BaseSuitHolder createHolder(ViewGroup parent, int viewType) {
		BaseSuitHolder holder = null;
		if (viewType == 0) {
			View ret = inflater.inflate(R.layout.item_subscribecenter_suit_banner, parent, false);
			holder = new BannerSuitHolder(ret, this);
		} else if (viewType == 1) {
			View ret = inflater.inflate(R.layout.item_subscribecenter_suit_banner2, parent, false);
			holder = new BannerSuitHolder(ret, this);
		} else if (viewType == 2 || viewType == 3) {
			View ret = inflater.inflate(R.layout.item_subscribecenter_suit_recommend, parent, false);
			holder = new SuitRecommendHolder(ret, this);
		} else if (viewType == 4) {
			View ret = inflater.inflate(R.layout.item_subscribecenter_suit_list, parent, false);
			holder = new SuitListHolder(ret, this);
		}
		// viewHolder视图创建
		return holder;
	}

	/**
	 * A suit of type 1 becomes view type 0 at position 0 and view type 1 elsewhere. Every other
	 * type passes through unchanged, so a type-4 suit at position 5 yields 4.
	 */
	@Override
	public int getItemViewType(int position) {
		// 根据不同的type返回不同的viewHolder
		return magazineSuits.get(position).type == 1 ? (position == 0 ? 0 : 1) : magazineSuits.get(position).type;
	}

	/**
	 * Receives taps from the holders: a single magazine id for a cell, or a list row's whole
	 * magazine list and suit name for its all link.
	 */
	public interface OnMagazineClickListener {
		void onSuitAllClick(ArrayList<Magazine> magazine, String name);

		void onMagazineClick(int id);

	}

	public void setListener(OnMagazineClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Common base that lets the adapter create and bind every row type through one cast; its bind
	 * does nothing, leaving subclasses to fill their views.
	 */
	public static class BaseSuitHolder extends RecyclerView.ViewHolder {
		public MagazineSuitAdapter adapter;

		public BaseSuitHolder(View itemView, MagazineSuitAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
		}

		public void bind(MagazinesSuit data, MagazineSuitAdapter adapter, int position) {
		}
	}

	/**
	 * 轮播横幅的ViewHolder
	 */
	public static class BannerSuitHolder extends BaseSuitHolder {
		private ViewPager viewPager;
		private LinearLayout indicatorLayout;
		/**
		 * Widens the dot for the current page; it is set as the pager's page listener only when
		 * there is more than one banner.
		 */
		private IndicatorPageListener autoScrollHandler = new IndicatorPageListener();
		private MagazineSuitAdapter ownerAdapter;

		public BannerSuitHolder(View itemView, MagazineSuitAdapter adapter) {
			super(itemView, adapter);
			// Auto-scroll runs only while the item is attached to the window; handleMessage still
			// tolerates a null pager or adapter. It reschedules itself every 6000 ms until detached.
			final AutoScrollHandler scrollHandler = new AutoScrollHandler();
			// Cancelling before scheduling keeps at most one pending scroll message, so
			// reattaching a recycled view does not stack timers.
			itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					scrollHandler.cancelScroll();
					scrollHandler.scheduleNext();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					scrollHandler.cancelScroll();
				}
			});
			viewPager = (ViewPager) itemView.findViewById(R.id.vp_magazine_header);
			indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_magazine_header);
		}

		@Override
		public void bind(MagazinesSuit data, MagazineSuitAdapter adapter, int position) {
			super.bind(data, adapter, position);
			ownerAdapter = adapter;
			// The pager adapter comes prebuilt on the suit, so the holder only attaches it instead
			// of building one on each bind.
			BannerPagerAdapter pagerAdapter = data.bannerViewPagerAdapter;

			viewPager.setAdapter(pagerAdapter);
			// Holders are recycled, so old dots are removed first; without this each bind would
			// append another set.
			indicatorLayout.removeAllViews();
			// A single banner gets no dots and no new page listener.
			if (data.bannerList.size() > 1) {
				for (int i = 0; i < data.bannerList.size(); i++) {
					View view = new View(adapter.context);
					view.setBackgroundResource(R.drawable.point);
					int width = DisplayUtil.dpToPx(adapter.context, 4.0F);
					// The first dot starts 12dp wide to mark page 0 and the others are 4dp; all
					// are 4dp tall with a 3dp gap on the right.
					if (i == 0) {
						width = DisplayUtil.dpToPx(adapter.context, 12.0F);
					}

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DisplayUtil.dpToPx(adapter.context, 4.0F));
					lp.setMargins(0, 0, DisplayUtil.dpToPx(adapter.context, 3.0F), 0);
					view.setLayoutParams(lp);
					indicatorLayout.addView(view);
				}

				// The listener needs the dot row and the page count to map a selected page to a
				// dot.
				autoScrollHandler.setup(indicatorLayout, data.bannerList.size());
				viewPager.setOnPageChangeListener(autoScrollHandler);
			} else {
				return;
			}
		}

		/**
		 * Marks the current page by resizing dots rather than swapping their drawable; it reads
		 * ownerAdapter, so bind must have run first.
		 */
		private class IndicatorPageListener implements ViewPager.OnPageChangeListener {
			private LinearLayout indicatorLayout;
			private int pageCount;

			public void setup(LinearLayout indicatorLayout, int pageCount) {
				this.indicatorLayout = indicatorLayout;
				this.pageCount = pageCount;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int selection) {
				// Every dot is shrunk to 4dp first, so whichever dot was wide before is reset.
				for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
					View child = indicatorLayout.getChildAt(i);

					// set width
					ViewGroup.LayoutParams lp = child.getLayoutParams();
					lp.width = DisplayUtil.dpToPx(ownerAdapter.context, 4.0F);
					child.setLayoutParams(lp);

				}

				// The modulo keeps the index inside the dot count; for example, with 3 banners,
				// selection 4 maps to dot 1.
				int position = selection % pageCount;
				View newSelectedChild = indicatorLayout.getChildAt(position);

				// set width
				ViewGroup.LayoutParams lp = newSelectedChild.getLayoutParams();
				lp.width = DisplayUtil.dpToPx(ownerAdapter.context, 12.0F);
				newSelectedChild.setLayoutParams(lp);
			}

		}

		/**
		 * 自动滚动处理
		 */
		public class AutoScrollHandler extends Handler {

			/**
			 * Advances one page per message with a smooth scroll and wraps from the last page to
			 * 0; for example, with 4 pages, page 3 goes to 0 and page 1 goes to 2.
			 */
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (viewPager != null) {
					int position = viewPager.getCurrentItem();
					// With no pager adapter this returns before scheduleNext, so the timed loop
					// stops until the view is attached again.
					if (viewPager.getAdapter() == null) {
						return;
					}
					if (position == viewPager.getAdapter().getCount() - 1) {
						position = 0;
					} else {
						position++;
					}
					viewPager.setCurrentItem(position, true);
				}
				// Rescheduling after the page change keeps the loop going; a null pager still
				// reaches this line.
				scheduleNext();
			}

			public void scheduleNext() {
				// Message code 1 is the only one this handler posts and the only one cancelScroll
				// removes.
				sendMessageDelayed(obtainMessage(1), 6000);
			}

			public void cancelScroll() {
				removeMessages(1);
			}
		}

	}

	/**
	 * 推荐杂志的ViewHolder
	 * 
	 */
	public static class SuitRecommendHolder extends BaseSuitHolder implements View.OnClickListener {
		private TextView titleView;
		private TextView title1, title2, title3;
		private TextView label1, label2, label3;
		private ImageView image1, image2, image3;
		private LinearLayout layout1, layout2, layout3;
		/**
		 * The three arrays are index-aligned, so slot i of images, titles and labels belongs to
		 * the i-th magazine in the suit.
		 */
		private ImageView[] images;
		private TextView[] titles, labels;
		private ArrayList<Magazine> magazines;
		private MagazineSuitAdapter ownerAdapter;
		private Drawable badgeDrawable;
		/**
		 * Computed from the adapter's screen width in the constructor, so every recommendation row
		 * uses the same cell size.
		 */
		private int itemWidth, itemHeight;

		public SuitRecommendHolder(View view, MagazineSuitAdapter adapter) {
			super(view, adapter);
			titleView = (TextView) view.findViewById(R.id.item_sb_suitrecommend_title);

			image1 = (ImageView) view.findViewById(R.id.item_sb_suitrecommend_img1);
			title1 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img1_tv);
			label1 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img1_label);

			image2 = (ImageView) view.findViewById(R.id.item_sb_suitrecommend_img2);
			title2 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img2_tv);
			label2 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img2_label);

			image3 = (ImageView) view.findViewById(R.id.item_sb_suitrecommend_img3);
			title3 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img3_tv);
			label3 = (TextView) view.findViewById(R.id.item_sb_suitrecommend_img3_label);

			layout1 = (LinearLayout) view.findViewById(R.id.item_sb_suitrecommend1);
			layout2 = (LinearLayout) view.findViewById(R.id.item_sb_suitrecommend2);
			layout3 = (LinearLayout) view.findViewById(R.id.item_sb_suitrecommend3);
			layout1.setOnClickListener(this);
			layout2.setOnClickListener(this);
			layout3.setOnClickListener(this);

			images = new ImageView[] { image1, image2, image3 };
			titles = new TextView[] { title1, title2, title3 };
			labels = new TextView[] { label1, label2, label3 };
			// Three cells across the screen minus 60dp. The height is divided by 9 before it is
			// multiplied by 13 in integer math, so a 300px width gives 300 / 9 = 33, then 33 * 13
			// = 429px.
			itemWidth = (adapter.screenWidth - DisplayUtil.dpToPx(adapter.context, 60.0F)) / 3;
			itemHeight = itemWidth / 9 * 13;
			ownerAdapter = adapter;
		}

		@Override
		public void bind(MagazinesSuit data, MagazineSuitAdapter adapter, int position) {
			super.bind(data, adapter, position);
			// Only a top suit shows its title, with a leading badge chosen by type: type 2 gets
			// the hot-list icon and any other type gets the new icon.
			if (data.isTop) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(data.name);
				if (data.type == 2) {
					badgeDrawable = adapter.context.getResources().getDrawable(R.drawable.icon_dingyuezhongxin_hotlist);
				} else {
					badgeDrawable = adapter.context.getResources().getDrawable(R.drawable.icon_dingyuezhongxin_new);
				}

				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first.
				badgeDrawable.setBounds(0, 0, badgeDrawable.getMinimumWidth(), badgeDrawable.getMinimumHeight());
				titleView.setCompoundDrawables(badgeDrawable, null, null, null);
			} else {
				titleView.setVisibility(View.GONE);
			}

			magazines = data.magazine;
			// Fills one cell per magazine in order, sizing each image to the shared cell size
			// before loading its thumbnail.
			for (int i = 0; i < magazines.size(); i++) {
				titles[i].setText(magazines.get(i).getMagazine_name() + "");
				images[i].setTag(magazines.get(i).getThumb_url());
				ViewGroup.LayoutParams lp = images[i].getLayoutParams();
				lp.width = itemWidth;
				lp.height = itemHeight;
				images[i].setLayoutParams(lp);
				ImageLoaderHelper.displayImageWithListener(adapter.context, magazines.get(i).getThumb_url(), images[i], false, null);
			}

			// Unused cells become INVISIBLE rather than GONE, so the filled cells keep their
			// positions.
			if (magazines.size() == 1) {
				layout2.setVisibility(View.INVISIBLE);
				layout3.setVisibility(View.INVISIBLE);
			} else if (magazines.size() == 2) {
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.INVISIBLE);
			} else {
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onClick(View v) {
			// Each cell maps to the magazine at the same index in the list kept by the last bind.
			switch (v.getId()) {
			case R.id.item_sb_suitrecommend1:
				ownerAdapter.listener.onMagazineClick(magazines.get(0).getMagazine_id());
				break;
			case R.id.item_sb_suitrecommend2:
				ownerAdapter.listener.onMagazineClick(magazines.get(1).getMagazine_id());
				break;
			case R.id.item_sb_suitrecommend3:
				ownerAdapter.listener.onMagazineClick(magazines.get(2).getMagazine_id());
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 普通杂志列表的ViewHolder
	 * 
	 * 
	 */
	public static class SuitListHolder extends BaseSuitHolder implements View.OnClickListener {
		private TextView labelView, allButton;
		private RelativeLayout titleLayout, allLayout;
		private TextView title1, title2, title3, title4;
		private ImageView image1, image2, image3, image4;
		private LinearLayout layout1, layout2, layout3, layout4;
		private ImageView[] images;
		private TextView[] titles;
		/**
		 * Index-aligned with images and titles, so slot i belongs to the i-th magazine of the
		 * suit.
		 */
		private LinearLayout[] layouts;
		private ArrayList<Magazine> magazines;
		/**
		 * Kept from bind so the all-link tap can pass the suit name along with the list.
		 */
		private String suitName;
		private MagazineSuitAdapter ownerAdapter;

		public SuitListHolder(View view, MagazineSuitAdapter adapter) {
			super(view, adapter);
			titleLayout = (RelativeLayout) view.findViewById(R.id.item_sb_suitlist_title);
			labelView = (TextView) view.findViewById(R.id.item_sb_suitlist_lable);
			allButton = (TextView) view.findViewById(R.id.item_sb_suitlist_all);
			allLayout = (RelativeLayout) view.findViewById(R.id.item_sb_suitlist_all_layout);

			image1 = (ImageView) view.findViewById(R.id.item_sb_suitlist_img1);
			title1 = (TextView) view.findViewById(R.id.item_sb_suitlist_img1_title);
			layout1 = (LinearLayout) view.findViewById(R.id.item_sb_suitlist_layout1);

			image2 = (ImageView) view.findViewById(R.id.item_sb_suitlist_img2);
			title2 = (TextView) view.findViewById(R.id.item_sb_suitlist_img2_title);
			layout2 = (LinearLayout) view.findViewById(R.id.item_sb_suitlist_layout2);

			image3 = (ImageView) view.findViewById(R.id.item_sb_suitlist_img3);
			title3 = (TextView) view.findViewById(R.id.item_sb_suitlist_img3_title);
			layout3 = (LinearLayout) view.findViewById(R.id.item_sb_suitlist_layout3);

			image4 = (ImageView) view.findViewById(R.id.item_sb_suitlist_img4);
			title4 = (TextView) view.findViewById(R.id.item_sb_suitlist_img4_title);
			layout4 = (LinearLayout) view.findViewById(R.id.item_sb_suitlist_layout4);
			images = new ImageView[] { image1, image2, image3, image4 };
			titles = new TextView[] { title1, title2, title3, title4 };
			layouts = new LinearLayout[] { layout1, layout2, layout3, layout4 };

		}

		@Override
		public void bind(MagazinesSuit data, MagazineSuitAdapter adapter, int position) {
			super.bind(data, adapter, position);
			// The adapter is taken here rather than in the constructor, so onClick relies on bind
			// having run first.
			ownerAdapter = adapter;
			if (data.isTop) {
				titleLayout.setVisibility(View.VISIBLE);
			} else {
				titleLayout.setVisibility(View.GONE);
			}
			magazines = data.magazine;
			this.suitName = data.name;
			labelView.setText(suitName);
			// Up to four magazines fill cells in order and hide the rest; more than four show only
			// the first four plus the all link.
			if (magazines.size() <= 4) {
				for (int i = 0; i < magazines.size(); i++) {
					ViewGroup.LayoutParams lp = images[i].getLayoutParams();
					lp.width = adapter.itemWidth;
					lp.height = adapter.itemHeight;
					images[i].setLayoutParams(lp);
					ImageLoaderHelper.displayImageWithListener(adapter.context, magazines.get(i).getThumb_url(), images[i], false, null);
					titles[i].setText(magazines.get(i).getMagazine_name());
					layouts[i].setOnClickListener(this);
					layouts[i].setVisibility(View.VISIBLE);
				}
				// Counts down from the last cell to hide the unused ones; for example, with 2
				// magazines, j is 4 and then 3, which hides the cells at index 3 and 2.
				for (int j = 4; j > magazines.size(); j--) {
					layouts[j - 1].setVisibility(View.INVISIBLE);
				}
				allButton.setVisibility(View.GONE);
			} else {
				allButton.setVisibility(View.VISIBLE);
				for (int i = 0; i < 4; i++) {
					layouts[i].setOnClickListener(this);
					layouts[i].setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams lp = images[i].getLayoutParams();
					lp.width = adapter.itemWidth;
					lp.height = adapter.itemHeight;
					images[i].setLayoutParams(lp);
					ImageLoaderHelper.displayImageWithListener(adapter.context, magazines.get(i).getThumb_url(), images[i], false, null);
					titles[i].setText(magazines.get(i).getMagazine_name());
				}
				// The label gives the full count, so 7 magazines give "全部7刊".
				allButton.setText("全部" + magazines.size() + "刊");
				allLayout.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {

			// Cell layouts 1 to 4 map to magazine indices 0 to 3; the all layout passes the full
			// list and suit name instead.
			switch (v.getId()) {
			case R.id.item_sb_suitlist_layout1:
				ownerAdapter.listener.onMagazineClick(magazines.get(0).getMagazine_id());
				break;
			case R.id.item_sb_suitlist_layout2:
				ownerAdapter.listener.onMagazineClick(magazines.get(1).getMagazine_id());
				break;
			case R.id.item_sb_suitlist_layout3:
				ownerAdapter.listener.onMagazineClick(magazines.get(2).getMagazine_id());
				break;
			case R.id.item_sb_suitlist_layout4:
				ownerAdapter.listener.onMagazineClick(magazines.get(3).getMagazine_id());
				break;
			case R.id.item_sb_suitlist_all_layout:
				ownerAdapter.listener.onSuitAllClick(magazines, suitName);
			default:
				break;
			}
		}

	}
}
