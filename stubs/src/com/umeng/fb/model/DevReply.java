// Stand-in for the Umeng feedback SDK's developer reply (com.umeng.fb.model.DevReply), which no
// registry serves. The project builds one through the declared five-String constructor by
// reflection (UserFeedBackList); only the content is kept.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {

    DevReply(String content, String appkey, String userId, String feedbackId, String userName) {
        super(content, new Date(), true);
    }
}
