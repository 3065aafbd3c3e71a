/*
 * Click listener that calls submit on its UserFeedBackReply_ for each click on its view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class UserFeedBackReplyClickListener implements View.OnClickListener {
    final UserFeedBackReply_ activity;

    UserFeedBackReplyClickListener(UserFeedBackReply_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
