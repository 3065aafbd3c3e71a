/*
 * Tracks a share started from the lock screen: logs its start, records a local log entry with the
 * screen image's ids when the share succeeds, and closes the lock activity once the share
 * completes.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LockShareListener implements SocializeListeners.SnsPostListener {
    private final LockActivity2 activity;

    LockShareListener(LockActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        /**
         * 开始分享
         */
        LogUtils.log("// \u5f00\u59cb\u5206\u4eab");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        /**
         * 分享结束
         */
        if (stCode == 200) {
            // Only status 200 counts as success; any other status is logged as a failure, and -101
            // gets one extra log line.
            LogUtils.log("// \u5206\u4eab\u6210\u529f");
            // 分享成功,记录本地log
            ScreenManager.getInstance(activity.context).recordLog(4, 1, activity.screenImg.getImg_id(), activity.screenImg.getMagazine_id(), activity.screenImg.getDaily_id());
        } else {
            LogUtils.log("// \u5206\u4eab\u5931\u8d25");
            if (stCode == -101) {
                LogUtils.log("// \u6ca1\u6709\u6388\u6743");
            }
        }

        // Runs after success and failure alike, so a failed share still closes the lock activity.
        activity.closeActivity();
    }
}
