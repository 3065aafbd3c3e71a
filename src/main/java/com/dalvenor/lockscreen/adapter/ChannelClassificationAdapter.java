/*
 * RecyclerView adapter that shows each ClassificationBean as a text tag. setData replaces the list
 * and redraws it. Each bound tag's click reports its channel's id and name to the listener set
 * through setOnChannelSelectedListener.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.ClassificationBean;

import java.util.List;

/**
 * One tag per channel; a tap reports the channel's id and name.
 */
public class ChannelClassificationAdapter extends RecyclerView.Adapter<ChannelClassificationAdapter.ChannelHolder> {
    private Context context;
    private List<ClassificationBean> channels;
    /**
     * Optional; while unset, taps on tags do nothing.
     */
    private OnChannelSelectedListener listener;

    public ChannelClassificationAdapter(Context context, List<ClassificationBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * A null list shows no channels.
     */
    public void setData(List<ClassificationBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked to read it.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the item correct layout params while
        // RecyclerView attaches it itself.
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.tv, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        // Declared final so the click listener below reports this position's channel.
        final ClassificationBean channel = channels.get(position);
        holder.nameText.setText(channel.getName());
        // A new listener is set on each bind, so a recycled holder always reports the channel it
        // was bound to last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChannelSelected(channel.getId(), channel.getName());
                }
            }
        });
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ChannelHolder(View itemView) {
            super(itemView);
            // The root view of R.layout.tv must itself be a TextView for this cast to succeed.
            nameText = (TextView) itemView;
        }
    }

    public interface OnChannelSelectedListener {
        /**
         * Receives the id and name of the tapped channel exactly as the bean returns them.
         */
        void onChannelSelected(String id, String name);
    }
}
