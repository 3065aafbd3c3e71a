/*
 * Item-click listener for an AdapterView that forwards only the clicked position to
 * owner.onNotificationItemClick; the parent, row view and row id are dropped.
 */
package com.dalvenor.lockscreen.views;

class LockViewItemClickRelay implements android.widget.AdapterView.OnItemClickListener {
    final ControlView owner;

    LockViewItemClickRelay(ControlView v) {
        owner = v;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        owner.onNotificationItemClick(position);
    }
}
