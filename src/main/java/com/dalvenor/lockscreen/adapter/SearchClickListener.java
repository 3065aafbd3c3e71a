/*
 * Forwards a tap on the search row's button to the adapter's OnSubscribeActionListener as
 * onSearchClick, reached through the holder.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SubscribeCenterAdapter.SearchItemHolder holder;

    SearchClickListener(SubscribeCenterAdapter.SearchItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.ownerAdapter.listener.onSearchClick();
    }

}
