/*
 * Returns true for an expanded group, so the click is consumed and the group stays open; for a
 * collapsed group it returns false and the list expands the group as usual.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes clicks on expanded groups so they cannot be collapsed.
 */
class LikeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TabLikeFragment fragment;

    LikeGroupClickListener(TabLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return fragment.listView.isGroupExpanded(groupPosition);
    }
}
