/*
 * Group click handler for the TabMainFragment expandable list.
 */
package com.dalvenor.lockscreen.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes clicks on expanded groups so they cannot be collapsed.
 */
class TabMainGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final TabMainFragment fragment;

    TabMainGroupClickListener(TabMainFragment tabMainFragment) {
        fragment = tabMainFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returns true for an expanded group, which consumes the click. A collapsed group returns
        // false, so ExpandableListView's default handling expands it.
        return fragment.expandableList.isGroupExpanded(groupPosition);
    }
}
