/*
 * Adds one optional footer row to a RecyclerView adapter, used for a load-more tip, a loading
 * indicator or an end tip below the list. footerState is both the footer's presence flag and its
 * view type: FooterAdapter reads it through getFooterItemCount and getFooterItemViewType, and
 * onCreateFooterViewHolder inflates the layout for that type before handing the view to the
 * subclass's createFooterViewHolder. Each show method inserts the footer when none exists and
 * otherwise changes the existing row, so the reported row count stays in step with the
 * notifications.
 */
package com.dalvenor.lockscreen.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenor.lockscreen.R;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends FooterAdapter<VH> {
    // -1: no footer, otherwise the footer view type (0: load-more tip, 1: loading, 2: plain tip)
    private int footerState = -1;

    public LoadMoreAdapter() {
    }

    /**
     * Sends a removal only when a footer is shown, so repeated calls never report removing a row
     * that isn't there.
     */
    public final void hideFooter() {
        try {
            if(this.footerState != -1) {
                this.footerState = -1;
                this.notifyFooterItemRemoved(0);
            }
        } catch (Exception e) {
            ;
        }

    }

    public final void showLoadMoreTip() {
        try {
            // Going from no footer to a footer is an insertion; switching between footer kinds
            // changes the same single row, which makes it rebind with the new view type.
            if(this.footerState == -1) {
                this.footerState = 0;
                this.notifyFooterItemInserted(0);
            } else {
                this.footerState = 0;
                this.notifyFooterItemChanged(0);
            }
        } catch (Exception e) {
            ;
        }

    }

    public final void showLoading() {
        try {
            if(this.footerState == -1) {
                this.footerState = 1;
                this.notifyFooterItemInserted(0);
            } else {
                this.footerState = 1;
                this.notifyFooterItemChanged(0);
            }
        } catch (Exception e) {
            ;
        }

    }

    public final void showNoMore() {
        try {
            if(this.footerState == -1) {
                this.footerState = 2;
                this.notifyFooterItemInserted(0);
            } else {
                this.footerState = 2;
                this.notifyFooterItemChanged(0);
            }
        } catch (Exception e) {
            ;
        }

    }

    @Override
    protected final int getFooterItemCount() {
        // At most one footer row: for example, state 1 gives a count of 1 and state -1 gives 0.
        return this.footerState == -1?0:1;
    }

    @Override
    protected final int getFooterItemViewType(int position) {
        return this.footerState;
    }

    /**
     * Subclasses wrap the footer view in their own holder type; the view passed in is null when
     * the inflate call below threw or the view type matched no case.
     */
    public abstract VH createFooterViewHolder(View view);

    @Override
    protected final VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is the footerState value returned by getFooterItemViewType.
        switch(viewType) {
            case 0:
                try {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_list_tip, parent, false);
                    ((TextView)view.findViewById(R.id.footer_item_hint)).setText("加载更多...");
                } catch (Exception e) {
                    ;
                }
                break;
            case 1:
                try {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_list_loading, parent, false);
                } catch (Exception e) {
                    ;
                }
                break;
            // The end tip reuses the tip layout without overriding its hint text.
            case 2:
                try {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_list_tip, parent, false);
                    TextView hintView = (TextView)view.findViewById(R.id.footer_item_hint);
                } catch (Exception e) {
                    ;
                }
        }

        return this.createFooterViewHolder(view);
    }

    /**
     * Footer rows carry no data to bind; their content is fixed at creation by the view type.
     */
    @Override
    protected final void onBindFooterViewHolder(VH holder, int position) {
    }
}
