// Stand-in for the Umeng feedback SDK's sync callback com.umeng.fb.SyncListener (the form
// SettingActivity uses), which no registry serves. See Conversation.sync.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
