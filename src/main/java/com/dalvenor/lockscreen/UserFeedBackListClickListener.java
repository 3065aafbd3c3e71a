/*
 * Click listener that calls openReply on its UserFeedBackList_ for each click on its view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class UserFeedBackListClickListener implements View.OnClickListener {
    final UserFeedBackList_ activity;

    UserFeedBackListClickListener(UserFeedBackList_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openReply();
    }
}
