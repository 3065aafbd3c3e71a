/*
 * Gives positions below the number of style drawables one span and every later position two; with
 * 6 drawables, positions 0 to 5 take 1 and position 6 takes 2.
 */
package com.dalvenor.lockscreen;

import android.support.v7.widget.GridLayoutManager;

class LayoutSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LockViewLayoutActivity activity;

    LayoutSpanSizeLookup(LockViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position + 1 > activity.styleDrawables.length ? 2 : 1;
    }
}
