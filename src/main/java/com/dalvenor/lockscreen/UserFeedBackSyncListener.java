/*
 * Feedback conversation sync listener that refreshes the UserFeedBackList adapter after the user's
 * replies are sent and ignores incoming developer replies.
 */
package com.dalvenor.lockscreen;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class UserFeedBackSyncListener implements Conversation.SyncListener {
    final UserFeedBackList activity;

    UserFeedBackSyncListener(UserFeedBackList activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveDevReply(List<DevReply> list) {

    }
}
