/*
 * Lays out a grid of magazines for a RecyclerView. The constructor works out a thumbnail size that
 * fits three per row. Each item holder shows the cover, the name, and either a subscribe or an
 * unsubscribe button. Tapping the item reports the magazine id and position to an
 * OnMagazineClickListener. Tapping either button flips the holder's flag and writes it through
 * ScreenManager, then shows the matching button either at once or after a one-second loading view.
 * The shared Handler schedules that delayed update on the thread that built the adapter.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.aldaria.image.been.Magazine;

import java.util.ArrayList;

public class MagazineAdapter extends RecyclerView.Adapter {

	/**
	 * Created with the adapter, so the delayed button updates run on the thread that constructed
	 * it.
	 */
	private Handler handler = new Handler();
	private Context context;
	ArrayList<Magazine> magazines;
	private int itemWidth;
	private int itemHeight;
	private OnMagazineClickListener listener;
	private LayoutInflater inflater;
	
	public MagazineAdapter(Context context, ArrayList<Magazine> magazines) {
		this.context = context;
		int space = DisplayUtil.dpToPx(this.context, 48F);
		// Screen width minus 48 dp of spacing, split into three columns. The height is then
		// width/9*14 in integer math, dividing before multiplying. For example, 1080 px width and
		// 144 px spacing give a width of 312 and a height of 34*14 = 476.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - space) / 3;
		itemHeight = itemWidth / 9 * 14;
		this.magazines = magazines;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so no holders are bound; a non-null list must be valid for
		// every position bound.
		return magazines == null ? 0 : magazines.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.createMagazineHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MagazineViewHolder) holder, position);
	}

	
	
	/**
	 * Base holder that keeps the owning adapter. Its bind does nothing, and the subclass overrides
	 * it.
	 */
	public static class MagazineViewHolder extends RecyclerView.ViewHolder {
		public MagazineAdapter ownerAdapter;

		public MagazineViewHolder(View itemView, MagazineAdapter adapter) {
			super(itemView);
			this.ownerAdapter = adapter;
		}
		
		public void bind(Magazine magazine, MagazineAdapter adapter, int position) {
			
		}
	}
	
	/**
	 * The one holder type created by this adapter. It stores the bound magazine and position so
	 * that clicks can use them later.
	 */
	public static class MagazineItemHolder extends MagazineViewHolder implements android.view.View.OnClickListener {
		private LinearLayout itemLayout;
		private ImageView thumbnail;
		private TextView nameView;
		private ButtonFlat unsubscribeButton;
		private ButtonFlat subscribeButton;
		/**
		 * Set in bind to the negation of ScreenManager.isSubscribed, so true means the magazine is
		 * not subscribed and the subscribe button is shown.
		 */
		private boolean subscribed;
		private RelativeLayout loadingView;
		private MagazineAdapter adapter;
		private Magazine magazine;
		private int position;
		public MagazineItemHolder(View itemView, MagazineAdapter adapter) {
			super(itemView, adapter);
			thumbnail = (ImageView) itemView.findViewById(R.id.maga_list_iv);
			nameView = (TextView) itemView.findViewById(R.id.maga_list_name);
			unsubscribeButton = (ButtonFlat) itemView.findViewById(R.id.maga_list_unsubscribe);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.maga_list_layout);
			subscribeButton = (ButtonFlat) itemView.findViewById(R.id.maga_list_subscribe);
			loadingView = (RelativeLayout) itemView.findViewById(R.id.maga_list_wheel_view);
			itemLayout.setOnClickListener(this);
			this.adapter = adapter;
			subscribeButton.setOnClickListener(this);
			unsubscribeButton.setOnClickListener(this);
		}
		@Override
		public void bind(Magazine magazine, MagazineAdapter adapter, int position) {
			this.magazine = magazine;
			this.position = position;
			// Sizes the cover to the width and height computed in the constructor before the image
			// loads, so every cell in the grid matches.
			ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
			layoutParams.height = adapter.itemHeight;
			layoutParams.width = adapter.itemWidth;
			thumbnail.setLayoutParams(layoutParams);
			ImageLoaderHelper.displayImageWithListener(ownerAdapter.context, magazine.getThumb_url(), thumbnail, false, null);
			nameView.setText(magazine.getMagazine_name());
			subscribed = !ScreenManager.getInstance(adapter.context).isSubscribed(magazine.getMagazine_id());
			showSubscriptionState();
		}
		
		/**
		 * Hides the loading view and shows exactly one of the two buttons, according to the flag.
		 */
		final void showSubscriptionState() {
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
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.maga_list_layout:
				// The listener is called directly, so setMagazineClickListener must be called
				// before any row can be tapped.
				adapter.listener.onMagazineClick(this.magazine.getMagazine_id(), this.position);
				break;
			case R.id.maga_list_subscribe:
			case R.id.maga_list_unsubscribe:
				toggleSubscription();
				break;
			}
		}

		/**
		 * Flips the flag, writes it through ScreenManager, then hides both buttons and shows the
		 * loading view. If the flag is now true, the state is shown at once with an "unsubscribed"
		 * toast. Otherwise ShowButtonsRunnable restores the buttons after 1000 ms.
		 */
		private void toggleSubscription() {
			subscribed = !subscribed;
			ScreenManager.getInstance(this.adapter.context).insertSubscription(magazine.getMagazine_id(), magazine.getMagazine_name(), magazine.getThumb_url(), subscribed);
			subscribeButton.setVisibility(View.GONE);
			unsubscribeButton.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (subscribed) {
				showSubscriptionState();
				ToastUtils.showShort(this.adapter.context, "已取消订阅：" + magazine.getMagazine_name());
			} else {
				if (this.adapter.handler == null) {
					this.adapter.handler = new Handler();
				}
				// The runnable keeps this holder. If the holder has been rebound to another
				// magazine within that second, it shows the new magazine's state instead.
				this.adapter.handler.postDelayed(new ShowButtonsRunnable(this), 1000);
			}
			
		}
	}
	
	public MagazineViewHolder createMagazineHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_magazine_list, parent, false);
		// Every item uses the one item_magazine_list layout, and viewType is ignored.
		return new MagazineItemHolder(view, MagazineAdapter.this);
	}

	public void setMagazineClickListener(OnMagazineClickListener listener) {
		this.listener = listener;
	}

	public void bindHolder(MagazineViewHolder holder, int position) {
		holder.bind(magazines.get(position), MagazineAdapter.this, position);
	}

	public interface OnMagazineClickListener {
		public void onMagazineClick(int magaId, int position);
	}

}
