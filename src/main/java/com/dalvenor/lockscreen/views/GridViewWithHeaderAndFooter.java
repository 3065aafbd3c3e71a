/*
 * Wraps the given adapter in an inner adapter that fills the last item row with blank cells and
 * then gives each footer a row of its own. That row holds the footer in its first cell, measured
 * as wide as the grid, followed by columns minus one blank cells. Those blank cells measure as
 * tall as the footer. Footers added after setAdapter trigger notifyDataSetChanged. Observers
 * registered on the wrapper are also registered on the wrapped adapter, so its changes refresh the
 * grid.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show footer views below its items; each footer fills a whole row.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * The list order is the order of the footer rows below the items.
     */
    private final ArrayList<FooterInfo> footers = new ArrayList<FooterInfo>();
    /**
     * Null until an adapter is set. Footers added before that are only recorded, and they appear
     * once setAdapter builds the wrapper.
     */
    private FooterAdapter footerAdapter;
    // 没有初始值: 父类构造时 setNumColumns 已写入 xml 的列数
    private int requestedColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a footer row after the last item.
     * @param data the item returned for the footer's position
     * @param isSelectable whether the footer can be clicked
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        FooterInfo info = new FooterInfo();
        // The same wrapper is returned every time this footer's cell is shown, so the caller's
        // view is never inflated again.
        info.view = new FullWidthLayout(getContext());
        info.view.addView(v);
        info.data = data;
        info.selectable = isSelectable;
        footers.add(info);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter also clears the wrapper, so later addFooterView calls do not notify
        // anything.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // The value is stored before the super call so that columns() has a count while the grid
        // has not yet resolved its own.
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    int columns() {
        // Example: before layout with AUTO_FIT, getNumColumns is not positive and requestedColumns
        // is -1, so max(1, -1) gives 1 column.
        int n = getNumColumns() > 0 ? getNumColumns() : requestedColumns;
        return Math.max(1, n);
    }

    private static class FooterInfo {
        FrameLayout view;
        Object data;
        boolean selectable;
    }

    /** Measured as wide as the grid, so a footer in the first column covers its row. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its horizontal padding instead of the cell's
            // width spec, so the footer reaches across the other columns of its row.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Items of the wrapped adapter, empty cells up to the end of the row, then a row per footer. */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int paddedCount() {
            int count = adapter.getCount();
            int cols = columns();
            // Rounds the item count up to a whole row. With 7 items and 3 columns, (7 + 2) / 3 * 3
            // = 9, so positions 7 and 8 are blank cells. 0 items give 0.
            return (count + cols - 1) / cols * cols;
        }

        /** The footer at this position, or null for an item or an empty cell. */
        private FooterInfo footerAt(int position) {
            int offset = position - paddedCount();
            // Only the first cell of each footer row maps to a footer. With 9 padded cells and 3
            // columns, position 12 has offset 3 and gives footer 1, while position 13 gives null.
            if (offset >= 0 && offset % columns() == 0) {
                return footers.get(offset / columns());
            }
            return null;
        }

        @Override
        public int getCount() {
            // Example: 7 items, 3 columns and 2 footers give 9 + 2 * 3 = 15 cells.
            return paddedCount() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            FooterInfo info = footerAt(position);
            return info == null ? null : info.data;
        }

        @Override
        public long getItemId(int position) {
            // Blank cells and footer cells all report id -1.
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because blank cells and non-selectable footers report disabled in
            // isEnabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            FooterInfo info = footerAt(position);
            return info != null && info.selectable;
        }

        @Override
        public int getViewTypeCount() {
            // Only the wrapped adapter's types are counted. Footer and blank cells use
            // AdapterView's special types, which lie outside that range.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Item positions keep the wrapped adapter's own types, so its views are recycled among
            // themselves.
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            // 底部视图每次都是同一个, 不进回收池
            return footerAt(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            FooterInfo info = footerAt(position);
            if (info != null) {
                return info.view;
            }
            // 空白格: 与所在行的底部视图等高
            final int footerIndex = position < paddedCount() ? -1 : (position - paddedCount()) / columns();
            // A new blank view is built on every call. Its type is ITEM_VIEW_TYPE_IGNORE, so it is
            // never handed back as a convertView.
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Cells that pad the last item row have footerIndex -1 and measure 0 high.
                    // Cells beside a footer copy its height. For example, position 14 above gives
                    // (14 - 9) / 3 = 1, so it copies footer 1.
                    int height = footerIndex < 0 ? 0 : footers.get(footerIndex).view.getMeasuredHeight();
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Also registering on the wrapped adapter means its notifyDataSetChanged refreshes the
            // grid, with padding and footer positions recomputed from the new count.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
