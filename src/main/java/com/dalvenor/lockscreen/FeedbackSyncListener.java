/*
 * Reacts to a feedback conversation sync for a HomeActivity. Sent user replies are ignored. When
 * at least one developer reply arrives, it opens the feedback list screen and shows a short toast.
 */
package com.dalvenor.lockscreen;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import com.dalvenor.lockscreen.utils.ToastUtils;

import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener
{
  final HomeActivity activity;
  
  FeedbackSyncListener( HomeActivity activity )
  {
    this.activity = activity;
  }
  
  @Override
  public void onSendUserReply( List<Reply> sendedReplies )
  {
  }
  
  @Override
  public void onReceiveDevReply( List<DevReply> allReplies )
  {
    if ( allReplies != null && allReplies.size() >= 1 )
    {
      UserFeedBackList_.intent( activity ).start();
      ToastUtils.showShort( activity, "您有新的消息~" );
    }
  }
}
