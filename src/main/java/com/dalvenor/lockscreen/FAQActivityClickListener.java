/*
 * Click listener that passes each click, with its view, to onRefreshClick on its FAQActivity_.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class FAQActivityClickListener implements View.OnClickListener {
    final FAQActivity_ activity;

    FAQActivityClickListener(FAQActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onRefreshClick(v);
    }
}
