/*
 * Text watcher that switches SearchActivity between its history view and its input state as the
 * search text empties or fills; only onTextChanged acts.
 */
package com.dalvenor.lockscreen;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher for the search edit text
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text hides the confirm and delete buttons and the no-result layout,
        // whatever was shown before.
        if (TextUtils.isEmpty(s)) {
            this.activity.classificationButton.setVisibility(View.GONE);
            this.activity.editDeleteButton.setVisibility(View.GONE);
            this.activity.noSearchLayout.setVisibility(View.GONE);
            //显示历史搜索
            if (this.activity.resultRecycler.getVisibility() == View.VISIBLE) {
                this.activity.resultRecycler.setVisibility(View.GONE);
                this.activity.hintRecycler.setVisibility(View.VISIBLE);
                this.activity.searchLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.local_mapdepot_bg));
                if (this.activity.loadingLayout.getVisibility() == View.VISIBLE) {
                    this.activity.loadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Any non-empty text sets pendingSave, shows both buttons and turns the classification
            // button into a plain text label in hei_87 with its drawables removed.
            this.activity.pendingSave = true;
            this.activity.classificationButton.setVisibility(View.VISIBLE);
            this.activity.editDeleteButton.setVisibility(View.VISIBLE);
            this.activity.classificationName.setText("确认");
            this.activity.classificationName.setTextColor(this.activity.getResources().getColor(R.color.hei_87));
            this.activity.classificationName.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
