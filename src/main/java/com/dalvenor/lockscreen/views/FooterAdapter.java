/*
 * Every position lookup splits the global position using the subclass's current header and content
 * counts. The counts must therefore already show a change before the matching notify helper is
 * called. View types are tagged with a section base of 0, 1000 or 2000, and the base is stripped
 * again before the subclass create method sees the type. The notify helpers shift section-relative
 * positions to adapter positions in the same way.
 */
package com.dalvenor.lockscreen.views;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter split into three sections, in this order: header rows, content rows and
 * footer rows. Subclasses give each section's count, holders and binding; positions passed to the
 * section methods are relative to the section. View types are offset per section so that the
 * sections never share a type.
 */
public abstract class FooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Each section's own view types must stay within 0 to 999. A content type of 1000 would become
     * 2000 and be routed to the footer create method.
     */
    private static final int TYPE_MAX = 1000;
    private static final int HEADER_BASE = 0;
    private static final int CONTENT_BASE = TYPE_MAX;
    private static final int FOOTER_BASE = TYPE_MAX * 2;

    @Override
    public final int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int headers = getHeaderItemCount();
        int contents = getContentItemCount();
        // Example: with 2 headers and 5 content rows, position 6 goes to content index 4 and
        // position 7 goes to footer index 0.
        if (position < headers) {
            return HEADER_BASE + getHeaderItemViewType(position);
        }
        if (position < headers + contents) {
            return CONTENT_BASE + getContentItemViewType(position - headers);
        }
        return FOOTER_BASE + getFooterItemViewType(position - headers - contents);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The checks run from the highest base down. viewType 2003 becomes footer type 3, and 1000
        // becomes content type 0. Header types pass through as they are, since their base is 0.
        if (viewType >= FOOTER_BASE) {
            return onCreateFooterViewHolder(parent, viewType - FOOTER_BASE);
        }
        if (viewType >= CONTENT_BASE) {
            return onCreateContentHolder(parent, viewType - CONTENT_BASE);
        }
        return onCreateHeaderHolder(parent, viewType - HEADER_BASE);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int headers = getHeaderItemCount();
        int contents = getContentItemCount();
        if (position < headers) {
            onBindHeaderHolder(holder, position);
        } else if (position < headers + contents) {
            onBindContentHolder(holder, position - headers);
        } else {
            onBindFooterViewHolder(holder, position - headers - contents);
        }
    }

    public final void notifyHeaderItemChanged(int position) {
        notifyItemChanged(position);
    }

    public final void notifyContentItemRangeInserted(int positionStart, int itemCount) {
        // Example: inserting at content index 0 with 2 headers notifies from adapter position 2.
        notifyItemRangeInserted(getHeaderItemCount() + positionStart, itemCount);
    }

    public final void notifyFooterItemInserted(int position) {
        notifyItemInserted(getHeaderItemCount() + getContentItemCount() + position);
    }

    public final void notifyFooterItemChanged(int position) {
        notifyItemChanged(getHeaderItemCount() + getContentItemCount() + position);
    }

    /** Called after the footer row is already gone from getFooterItemCount. */
    public final void notifyFooterItemRemoved(int position) {
        // Rows before the removed footer are unchanged, so the reduced counts still give the row's
        // former adapter position.
        notifyItemRemoved(getHeaderItemCount() + getContentItemCount() + position);
    }

    /**
     * By default each section has a single view type, 0.
     */
    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected int getFooterItemViewType(int position) {
        return 0;
    }

    protected abstract int getHeaderItemCount();

    protected abstract int getContentItemCount();

    protected abstract int getFooterItemCount();

    protected abstract VH onCreateHeaderHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateContentHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderHolder(VH holder, int position);

    protected abstract void onBindContentHolder(VH holder, int position);

    protected abstract void onBindFooterViewHolder(VH holder, int position);
}
