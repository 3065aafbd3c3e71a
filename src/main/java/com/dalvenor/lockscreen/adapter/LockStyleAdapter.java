/*
 * Shows lock-screen styles as cards with an image, a title and a checkbox, built on
 * LoadMoreAdapter, which splits rows into header, content and footer holders. Content rows are
 * LockStyleItemHolders bound from the styles list. Header and footer rows are plain
 * LockStyleHolders whose bind does nothing, and getHeaderItemCount reports zero headers. Card
 * image size is fixed in the constructor at 300 dp tall and half the screen wide. Tapping a card
 * reports its position and title to the LockStyleListener, which must be set before cards can be
 * clicked.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.LockStyleBean;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.ImageLoader;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LockStyleAdapter extends LoadMoreAdapter {


	/**
	 * Starts empty so the counts work before setData, which replaces it with the caller's list.
	 */
	private List<LockStyleBean> items = new ArrayList<LockStyleBean>();

	private Context context;

	private int itemHeight;
	private int itemWidth;


	@Override
	protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

		// The cast holds because onCreateHeaderHolder returns a LockStyleHolder.
		bindEmptyHolder((LockStyleHolder) holder, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {

		return createItemHolder(parent, viewType);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {

		return createEmptyHolder(parent, viewType);
	}

	@Override
	protected int getContentItemViewType(int position) {
		// Defers to LoadMoreAdapter; createItemHolder ignores viewType in any case.
		return super.getContentItemViewType(position);
	}

	@Override
	protected int getHeaderItemCount() {

		return 0;
	}


	@Override
	protected int getContentItemCount() {
		return items.size();
	}




	public LockStyleAdapter(Context context) {
		super();
		this.context = context;
		// Target size handed to ImageLoader for each card: 300 dp converted to pixels, and half
		// the screen width.
		itemHeight = DisplayUtil.dpToPx(context, 300.0F);
		itemWidth = DisplayUtil.getScreenWidth(context) / 2;

	}


	public void setData(List<LockStyleBean> lockStyleBeans) {

		// Holds the caller's list by reference. A null list makes getContentItemCount throw.
		this.items = lockStyleBeans;
		notifyDataSetChanged();
	}


	/**
	 * Header holder; bindEmptyHolder binds it through the no-op base bind.
	 */
	protected LockStyleHolder createEmptyHolder(ViewGroup parent, int viewType) {


		LockStyleHolder holder = new LockStyleHolder(null, this);

		return holder;
	}

	/**
	 * Wraps the load-more footer view in a base holder whose bind does nothing.
	 */
	public LockStyleHolder createHolder(View itemView) {

		LockStyleHolder holder = new LockStyleHolder(itemView, this);

		return holder;

	}

	protected LockStyleHolder createItemHolder(ViewGroup parent, int viewType) {


		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lockview_layout, parent, false);
		return new LockStyleItemHolder(v, this);
	}

	protected void bindEmptyHolder(LockStyleHolder holder, int index) {


		holder.bind(null, this, index);
	}

	protected void bindItemHolder(LockStyleHolder holder, int index) {


		// The index is the position given to onBindContentHolder.
		LockStyleBean lockStyleBean = items.get(index);

		holder.bind(lockStyleBean, this, index);
	}

	@Override
	public RecyclerView.ViewHolder createFooterViewHolder(View load) {


		return createHolder(load);
	}

	@Override
	protected void onBindContentHolder(RecyclerView.ViewHolder emptyHolder, int position) {


		bindItemHolder((LockStyleHolder) emptyHolder, position);
	}


	/**
	 * Public, and read without a null check by LockStyleItemHolder.onClick.
	 */
	public LockStyleListener listener;

	public void setListener(LockStyleListener listener) {
		this.listener = listener;
	}

	public interface LockStyleListener {

		void onStyleClick(int position, String title);


	}

	/**
	 * Base holder for header and footer rows; its bind is a no-op, so those rows show only their
	 * own view.
	 */
	public static class LockStyleHolder extends RecyclerView.ViewHolder {

		public LockStyleAdapter owner;

		public LockStyleHolder(View itemView, LockStyleAdapter owner) {
			super(itemView);

			this.owner = owner;


		}

		public void bind(LockStyleBean lockStyleBean, LockStyleAdapter lockStyleAdapter, int index) {

		}
	}


	public static class LockStyleItemHolder extends LockStyleHolder implements View.OnClickListener {
		private ImageView image;
		private TextView title;
		private CheckBox checkBox;
		private LockStyleBean style;
		private int position;
		/**
		 * Separate from LockStyleHolder.owner but set to the same adapter; used to read its
		 * context, card size and listener.
		 */
		private LockStyleAdapter owner;


		public LockStyleItemHolder(View itemView, LockStyleAdapter owner) {

			super(itemView, owner);

			image = (ImageView) itemView.findViewById(R.id.lock_style_img);
			title = (TextView) itemView.findViewById(R.id.lock_style_tv);
			checkBox = (CheckBox) itemView.findViewById(R.id.lock_style_click);
			this.owner = owner;

			// The whole card is the click target, and the checkbox state comes only from the bean
			// in bind.
			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(LockStyleBean lockStyleBean, LockStyleAdapter lockStyleAdapter, int index) {
			super.bind(lockStyleBean, lockStyleAdapter, index);
			// Loads the style's drawable into the card at the adapter's fixed height and width.
			ImageLoader.getInstance().displayResource(owner.context, lockStyleBean.getDraw_resource(), image, 2, owner.itemHeight,owner.itemWidth);

			title.setText(lockStyleBean.getTitle());
			// Set from the bean on every bind so a recycled card does not keep a stale tick.
			checkBox.setChecked(lockStyleBean.isChecked());
			this.position = index;
			this.style = lockStyleBean;

		}

		@Override
		public void onClick(View v) {


			// Reports the position and title captured by the last bind.
			owner.listener.onStyleClick(position, style.getTitle());

		}
	}


}
