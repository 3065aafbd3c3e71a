/*
 * Feeds a RecyclerView with subscription rows, placeholder rows and a bottom "go subscribe" row,
 * choosing each by the type stored on its PackagingSubscribe entry. setData copies the entries,
 * pads short lists and refreshes. getItemViewType reads each entry's type so createHolder can
 * inflate the matching layout and holder, and bind then fills it. Holders keep a reference to this
 * adapter to reach its context, handler and listener, and they report clicks through
 * CollectionListener, which must be set before any row is clicked. Subscribing shows a loading
 * view and defers the listener call by one second through SubscribeDelayTask, while unsubscribing
 * reports at once.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.PackagingSubscribe;
import com.dalvenor.lockscreen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.BaseHolder> {

    // Item view types
    private static final int SUBSCRIBE_ITEM = 0;
    /**
     * Placeholder rows created by setData carry this type and get a PositionHolder.
     */
    private static final int SUBSCRIBE_POSITION = 1;
    /**
     * Bottom row type; its holder's only button calls onGoSubscribeClick.
     */
    private static final int SUBSCRIBE_GO = 2;

    /**
     * Adapter-owned list that setData clears and refills instead of keeping the caller's list, so
     * later changes to that list do not show until setData runs again.
     */
    private List<PackagingSubscribe> items = new ArrayList<>();
    /**
     * Holders and SubscribeDelayTask read this field directly without a null check, so setListener
     * must run before the user can click.
     */
    CollectionListener listener;

    private Context mContext;
    /**
     * Shared by every SubscribeHolder to post the delayed subscribe task; it is bound to the
     * Looper of the thread that constructs the adapter.
     */
    private Handler mHandler;

    public CollectionAdapter(Context context) {
        mHandler = new Handler();
        mContext = context;
    }


    public void setData(List<PackagingSubscribe> items) {


        this.items.clear();
        this.items.addAll(items);

        // Pad with placeholders, inserted before the last entry
        if (items.size() < 5) {
            // The loop bound uses the parameter list, whose size stays fixed, so n entries below 5
            // get 6 - n placeholders: 3 entries get 3 and 4 entries get 2, and a padded list
            // always ends up with 6 rows.
            for (int i = 0; i < 6 - items.size(); i++) {
                PackagingSubscribe positionHolder = new PackagingSubscribe();
                positionHolder.setType(SUBSCRIBE_POSITION);
                // Inserting at size - 1 keeps the caller's last entry at the end, so [A, B, C]
                // becomes [A, B, P, P, P, C]; this expects at least one entry.
                this.items.add(this.items.size() - 1, positionHolder);
            }
        }


        // Uses a full refresh because rows may be replaced, added and padded in one call.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder entries route to PositionHolder because the entry's own type field drives
        // the view type.
        return items.get(position).getType();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {

        bindItem(holder, position);
    }


    public void bindItem(BaseHolder holder, int position) {
        // BaseHolder.bind does nothing, so only holders that override it show data.
        holder.bind(items.get(position), this, position);
    }


    /**
     * Returns null for any view type other than the three constants, so every entry's type must be
     * one of them.
     */
    public BaseHolder createHolder(final ViewGroup parent, int viewType) {

        BaseHolder holder = null;
        if (viewType == SUBSCRIBE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_collection, parent, false);
            holder = new SubscribeHolder(itemView, this);

        } else if (viewType == SUBSCRIBE_POSITION) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_collection_position, parent, false);
            holder = new PositionHolder(itemView, this);
        } else if (viewType == SUBSCRIBE_GO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_collection_bottom, parent, false);
            holder = new GoSubscribeHolder(itemView, this);
        }

        return holder;

    }


    /**
     * Common holder that lets onBindViewHolder call bind on any row without knowing its type.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public CollectionAdapter owner;

        public BaseHolder(View itemView, CollectionAdapter owner) {
            super(itemView);
            this.owner = owner;
        }

        public void bind(PackagingSubscribe resource, CollectionAdapter owner, int position) {

        }
    }


    /**
     * Subscription row showing the magazine name and either the subscribe button or the
     * already-subscribed button. It keeps the bound entry and position for its click handler and
     * for SubscribeDelayTask.
     */
    public static class SubscribeHolder extends BaseHolder implements View.OnClickListener {


        private TextView titleView;
        private RelativeLayout itemLayout;
        ButtonFlat subscribeButton;
        private PackagingSubscribe subscribe;
        /**
         * Separate from BaseHolder.owner but set to the same adapter; SubscribeDelayTask reads
         * this field.
         */
        CollectionAdapter owner;
        ButtonFlat alreadySubscribeButton;
        private RelativeLayout loadingView;
        /**
         * Captured in bind and read later by onClick and by SubscribeDelayTask.
         */
        int position;

        public SubscribeHolder(View itemView, CollectionAdapter owner) {

            super(itemView, owner);
            this.owner = owner;
            titleView = (TextView) itemView.findViewById(R.id.collection_title);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.collection_item);

            subscribeButton = (ButtonFlat) itemView.findViewById(R.id.collection_subscribe);

            loadingView = (RelativeLayout) itemView.findViewById(R.id.collection_wheel_view);

            alreadySubscribeButton = (ButtonFlat) itemView.findViewById(R.id.collection_already_subscribe);

            // The holder handles all three clicks itself and tells them apart by view id in
            // onClick.
            itemLayout.setOnClickListener(this);
            subscribeButton.setOnClickListener(this);
            alreadySubscribeButton.setOnClickListener(this);

        }

        @Override
        public void bind(PackagingSubscribe resource, CollectionAdapter owner, int position) {
            super.bind(resource, owner, position);

            subscribe = resource;
            titleView.setText(resource.getmSubscribe().getMagazine_name());
            // Both buttons are set on every bind because a recycled holder may still show the
            // previous entry's state.
            if (resource.isSubscribe()) {

                subscribeButton.setVisibility(View.GONE);
                alreadySubscribeButton.setVisibility(View.VISIBLE);

            } else {
                subscribeButton.setVisibility(View.VISIBLE);

                alreadySubscribeButton.setVisibility(View.GONE);
            }
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.collection_already_subscribe:


                    // With no network, the toast is shown and nothing changes. Otherwise the
                    // buttons flip back at once and the listener is told immediately, with no
                    // delay.
                    if (!NetworkUtils.isNetworkConnected(owner.mContext)) {
                        Toast.makeText(owner.mContext, "请检查网络。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    subscribeButton.setVisibility(View.VISIBLE);
                    alreadySubscribeButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    owner.listener.onSubscribeToggle(position);
                    break;

                case R.id.collection_subscribe:
                    if (!NetworkUtils.isNetworkConnected(owner.mContext)) {
                        Toast.makeText(owner.mContext, "请检查网络。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (owner.mHandler == null) {
                        owner.mHandler = new Handler();
                    }

                    // Both buttons are hidden while the loading view shows, so neither can be
                    // pressed again during the one-second wait.
                    subscribeButton.setVisibility(View.GONE);
                    alreadySubscribeButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);

                    // After 1000 ms, SubscribeDelayTask calls onSubscribeToggle and shows the
                    // already-subscribed button.
                    owner.mHandler.postDelayed(new SubscribeDelayTask(this), 1000);


                    break;
                case R.id.collection_item:

                    // Clicks on the row background report the bound position.
                    owner.listener.onItemClick(position);

                    break;
            }
        }
    }


    /**
     * Placeholder row that inflates the position layout and binds nothing.
     */
    public static class PositionHolder extends BaseHolder {

        public PositionHolder(View itemView, CollectionAdapter owner) {
            super(itemView, owner);
        }

        @Override
        public void bind(PackagingSubscribe resource, CollectionAdapter owner, int position) {
            super.bind(resource, owner, position);

        }


    }

    /**
     * Bottom row that ignores the entry bound to it; its button only reports onGoSubscribeClick.
     */
    public static class GoSubscribeHolder extends BaseHolder implements View.OnClickListener {

        private ButtonFlat goSubscribeButton;
        private CollectionAdapter owner;


        public GoSubscribeHolder(View itemView, CollectionAdapter owner) {
            super(itemView, owner);
            goSubscribeButton = (ButtonFlat) itemView.findViewById(R.id.collection_go_subscribe);
            goSubscribeButton.setOnClickListener(this);
            this.owner = owner;

        }

        @Override
        public void bind(PackagingSubscribe resource, CollectionAdapter owner, int position) {
            super.bind(resource, owner, position);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.collection_go_subscribe:

                    owner.listener.onGoSubscribeClick();

                    break;

            }
        }
    }


    /**
     * Positions are adapter positions, which count any placeholders inserted before the last
     * entry.
     */
    public interface CollectionListener {


        void onSubscribeToggle(int position);

        void onGoSubscribeClick();

        void onItemClick(int position);


    }

    public void setListener(CollectionListener listener) {
        this.listener = listener;
    }
}
