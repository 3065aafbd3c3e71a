package com.dalvenor.lockscreen.views;

/**
 * Forwards item clicks to LockScreenView4.onNotificationItemClick with the item position only.
 */
class NotifiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LockScreenView4 owner;

    NotifiItemClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        owner.onNotificationItemClick(position);
    }
}
