/*
 * Wraps a list of items for a FlowLayout: getCount treats a null list as empty, getItem reads the
 * list directly, and subclasses build each tag's view.
 */
package com.dalvenor.lockscreen.views.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies one view per tag of a TagFlowLayout.
 */
public abstract class BaseTagAdapter<T> {
    private List<T> datas;

    public BaseTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
