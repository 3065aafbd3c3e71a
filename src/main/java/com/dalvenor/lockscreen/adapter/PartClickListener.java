/*
 * Sends a click on a part row to the adapter listener's onImageClick, reading the holder's
 * position and issue at click time so the latest bind counts.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class PartClickListener implements View.OnClickListener {
    final MagazineDetailAdapter.PartItemHolder holder;
    private final MagazineDetailAdapter adapter;

    PartClickListener(MagazineDetailAdapter.PartItemHolder holder, MagazineDetailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.listener.onImageClick(holder.position, holder.issue.getIssue_id());
    }
}
