/*
 * Lists issues in a RecyclerView as fixed-size cover cards with titles and reports taps by issue
 * id. The constructor derives the card size once from the screen width. bindHolder applies that
 * size, loads the cover through ImageLoaderHelper and stores the issue id as the item view's tag.
 * The adapter itself is the click listener on every card and forwards the tag to the optional
 * ItemClickListener.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;

import java.util.List;

public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.IssueHolder> implements View.OnClickListener {
    /**
     * Held by reference, and getItemCount reads it directly, so changes show after the caller
     * notifies the adapter.
     */
    private List<IssueBean> issues;
    private Context context;

    /**
     * Pixel size of item_last_image_h, subtracted from the screen width before the width is split
     * into thirds.
     */
    private int lastImageHeight;

    private int itemWidth;
    private int itemHeight;

    public IssueAdapter(Context context, List<IssueBean> issues) {
        this.issues = issues;
        this.context = context;

        lastImageHeight = context.getResources().getDimensionPixelSize(R.dimen.item_last_image_h);
        // For example, a 1080 px screen and a 180 px dimension give (1080 - 180) / 3 = 300 px wide
        // and 450 px tall through the 1.5 ratio; integer division and the int cast drop any
        // fraction.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - lastImageHeight) / 3;
        itemHeight = (int) (itemWidth * 1.5);
    }

    @Override
    public int getItemCount() {
        return this.issues.size();
    }

    @Override
    public void onBindViewHolder(IssueHolder holder, int position) {
        bindHolder(holder, position);

    }

    public void bindHolder(IssueHolder holder, int position) {

        holder.title.setText(issues.get(position).getIssue_name());

        // Layout params are overwritten on every bind so each recycled card keeps the same
        // computed size.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();

        layoutParams.height = itemHeight;

        layoutParams.width = itemWidth;

        holder.image.setLayoutParams(layoutParams);

        ImageLoaderHelper.displayImageWithListener(context, issues.get(position).getCover_url(), holder.image, false, null);
        // onClick casts this tag back to String, so the issue id must be a String.
        holder.itemView.setTag(this.issues.get(position).getIssue_id());
    }

    @Override
    public IssueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public IssueHolder createHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lastitem_issue_recyclerview_item, parent, false);
        IssueHolder holder = new IssueHolder(v);
        // One listener, the adapter, serves every card; a card is identified by its tag, not its
        // position.
        v.setOnClickListener(this);
        return holder;

    }


    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Taps are dropped quietly when no listener is set.
        if (listener != null) {
            listener.onItemClick(v, (String) v.getTag());
        }
    }

    public static class IssueHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;

        public IssueHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.detail_part_img);
            title = (TextView) itemView.findViewById(R.id.detail_part_title);
            //持有view引用

        }
    }

    public interface ItemClickListener {
        /**
         * The second argument is the issue id taken from the view's tag.
         */
        void onItemClick(View v, String position);
    }


}
