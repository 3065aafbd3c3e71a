/*
 * Feeds subscription entries into a load-more list and lets the user subscribe or unsubscribe each
 * one in place. setItems copies the entries into the adapter's own list. The content hooks build
 * SubscribeItemHolder rows and bind each with the whole list plus a position, while the header
 * hooks would build a search row bound with a null list, though the header count is zero. A button
 * tap saves the new state through ScreenManager and shows a loading view. The buttons then come
 * back either at once or one second later through HideButtonsTask, and a status broadcast is sent.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.SubscribeCenterBean;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubscribeCenterAdapter extends LoadMoreAdapter {
	/**
	 * Entries are copied in by setItems, so the caller's list can change without affecting the
	 * rows.
	 */
	private List<SubscribeCenterBean> items = new ArrayList<SubscribeCenterBean>();
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holders reach this handler directly as nested classes to post HideButtonsTask.
	 */
	private Handler handler = new Handler();
	/**
	 * Must be set before a row or the search button is tapped, since holders call it without a
	 * null check.
	 */
	OnSubscribeActionListener listener;

	public SubscribeCenterAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<SubscribeCenterBean> items) {
		// Null or empty input is ignored, so the current rows stay.
		if (items == null || items.isEmpty())
			return;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	protected BaseSubscribeHolder createSearchHolder(ViewGroup parent, int viewType) {
		View ret = inflater.inflate(R.layout.item_subscribecenter_search, parent, false);
		return new SearchItemHolder(ret, this);
	}

	protected BaseSubscribeHolder createSubscribeHolder(ViewGroup parent, int viewType) {
		View ret = inflater.inflate(R.layout.item_subscribecenter, parent, false);
		return new SubscribeItemHolder(ret, this);
	}

	@Override
	public RecyclerView.ViewHolder createFooterViewHolder(View foolterView) {
		return createBaseHolder(foolterView);
	}

	/**
	 * Footer rows use the plain base holder, whose bind does nothing.
	 */
	public BaseSubscribeHolder createBaseHolder(View foolterView) {
		return new BaseSubscribeHolder(foolterView, this);
	}

	@Override
	protected void onBindContentHolder(RecyclerView.ViewHolder holder, int position) {
		bindWithList((BaseSubscribeHolder) holder, position);
	}

	@Override
	protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
		bindNullItem((BaseSubscribeHolder) holder, position);
	}

	/**
	 * Header rows get a null list; SearchItemHolder's bind does not read it.
	 */
	protected void bindNullItem(BaseSubscribeHolder holder, int position) {
		holder.bind(null, this, position);
	}

	protected void bindWithList(BaseSubscribeHolder holder, int position) {
		holder.bind(items, this, position);
	}

	@Override
	protected int getContentItemCount() {
		return items.size();
	}

	@Override
	protected int getHeaderItemCount() {
		return 0;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
		return createSubscribeHolder(parent, viewType);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
		return createSearchHolder(parent, viewType);
	}

	public void setListener(OnSubscribeActionListener listener) {
		this.listener = listener;
	}

	public static class SubscribeItemHolder extends BaseSubscribeHolder implements View.OnClickListener {
		private RelativeLayout container;
		private ImageView iconView;
		private TextView nameView;
		private TextView countView;
		private ImageView labelView;
		private ButtonFlat subscribeButton;
		private ButtonFlat unsubscribeButton;
		private SubscribeCenterBean subscribeItem;
		SubscribeCenterAdapter ownerAdapter;
		private RelativeLayout loadingView;
		/**
		 * Holds the negation of ScreenManager.isSubscribed for this entry: true shows the
		 * subscribe button, false shows the unsubscribe button.
		 */
		private boolean subscribed;
		private int position;
		/**
		 * Set on each button tap and cleared once the status broadcast is sent, so each tap yields
		 * at most one broadcast, whether it is sent at once or from HideButtonsTask.
		 */
		boolean pendingBroadcast;

		public SubscribeItemHolder(View container, SubscribeCenterAdapter adapter) {
			super(container, adapter);
			this.ownerAdapter = adapter;
			countView = (TextView) container.findViewById(R.id.my_sb_subscribe_num);
			this.container = (RelativeLayout) container.findViewById(R.id.my_sb);
			nameView = (TextView) container.findViewById(R.id.my_sb_name);
			iconView = (ImageView) container.findViewById(R.id.my_sb_icon);
			labelView = (ImageView) container.findViewById(R.id.my_sb_label);
			loadingView = (RelativeLayout) container.findViewById(R.id.my_sb_wheel_view);

			subscribeButton = (ButtonFlat) container.findViewById(R.id.my_sb_subscribe);
			unsubscribeButton = (ButtonFlat) container.findViewById(R.id.my_sb_unsubscribe);

			this.container.setOnClickListener(this);
			subscribeButton.setOnClickListener(this);
			unsubscribeButton.setOnClickListener(this);
			// The loading view gets this listener too, but its id falls to the default branch, so
			// a tap on it does nothing.
			loadingView.setOnClickListener(this);
		}

		@Override
		public void bind(List<SubscribeCenterBean> items, SubscribeCenterAdapter adapter, int position) {
			super.bind(items, adapter, position);
			subscribeItem = items.get(position);
			this.position = position;
			nameView.setText(subscribeItem.getName());
			countView.setText(subscribeItem.getSubscribe_count() + "人订阅");
			// parseInt throws NumberFormatException if the entry's id is not a decimal integer.
			subscribed = !ScreenManager.getInstance(adapter.context).isSubscribed(Integer.parseInt(subscribeItem.getId()));
			updateButtons();
			ImageLoaderHelper.displayImageWithListener(adapter.context, subscribeItem.getLogo_url(), iconView, false, null);
		}

		/**
		 * Flips the flag, saves it with the entry's id, name and cover URL, then shows the loading
		 * view in place of both buttons. When the flag turns true, the buttons return at once with
		 * a broadcast and a toast. Otherwise HideButtonsTask restores them and broadcasts after
		 * 1000 ms.
		 */
		private void toggleSubscription() {
			subscribed = !subscribed;
			ScreenManager.getInstance(ownerAdapter.context).insertSubscription(Integer.parseInt(subscribeItem.getId()), subscribeItem.getName(), subscribeItem.getCover_url(), subscribed);
			subscribeButton.setVisibility(View.GONE);
			unsubscribeButton.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (subscribed) {
				updateButtons();
				if (pendingBroadcast) {
					ownerAdapter.context.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_SUBSCRIPTION_STATUS"));
					pendingBroadcast = false;
				}
				ToastUtils.showShort(ownerAdapter.context, "已取消订阅：" + subscribeItem.getName());
			} else {
				// The handler is recreated if it is missing, so the delayed task has a queue to
				// post to.
				if (ownerAdapter.handler == null) {
					ownerAdapter.handler = new Handler();
				}
				ownerAdapter.handler.postDelayed(new HideButtonsTask(this), 1000);
			}
		}

		/**
		 * Always hides the loading view first, so it also ends the wait started by
		 * toggleSubscription.
		 */
		final void updateButtons() {
			loadingView.setVisibility(View.GONE);
			if (subscribed) {
				subscribeButton.setVisibility(View.VISIBLE);
				unsubscribeButton.setVisibility(View.GONE);
			} else {
				subscribeButton.setVisibility(View.GONE);
				unsubscribeButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			// A row tap reports the entry id and position. Both button ids share one path because
			// toggleSubscription picks the direction from the current flag.
			switch (v.getId()) {
			case R.id.my_sb:// 订阅单
				ownerAdapter.listener.onSubscribeClick(subscribeItem.getId(), position);
				break;
			case R.id.my_sb_unsubscribe:// 取消订阅
			case R.id.my_sb_subscribe:// 订阅
				pendingBroadcast = true;
				toggleSubscription();
				break;
			default:
				break;
			}
		}
	}

	public static class BaseSubscribeHolder extends RecyclerView.ViewHolder {
		public SubscribeCenterAdapter adapter;

		public BaseSubscribeHolder(View container, SubscribeCenterAdapter adapter) {
			super(container);
			this.adapter = adapter;
		}

		public void bind(List<SubscribeCenterBean> items, SubscribeCenterAdapter subscribeCenterAdapter, int position) {
		}

	}

	public static class SearchItemHolder extends BaseSubscribeHolder {

		SubscribeCenterAdapter ownerAdapter;

		public SearchItemHolder(View container, SubscribeCenterAdapter adapter) {
			super(container, adapter);
			this.ownerAdapter = adapter;
			ButtonFlat search = (ButtonFlat) container.findViewById(R.id.item_sb_sc);
			search.setOnClickListener(new SearchClickListener(this));
		}

		@Override
		public void bind(List<SubscribeCenterBean> items, SubscribeCenterAdapter subscribeCenterAdapter, int position) {
			super.bind(items, subscribeCenterAdapter, position);
		}

	}

	/**
	 * Receives row taps with the entry id and position, and taps on the search button.
	 */
	public interface OnSubscribeActionListener {
		void onSubscribeClick(String id, int position);

		void onSearchClick();
	}

}
