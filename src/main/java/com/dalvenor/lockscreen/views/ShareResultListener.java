/*
 * Listener for a social share post that logs when the post starts and how it ended, then dismisses
 * the owning SharePopup.
 */
package com.dalvenor.lockscreen.views;

import com.dalvenor.lockscreen.utils.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享返回结果
 *
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {

    final SharePopup owner;

    ShareResultListener(SharePopup view) {
        owner = view;
    }

    @Override
    public void onStart() {
        LogUtils.log( "// 开始分享");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity postData) {
        // Only code 200 counts as success; any other code is logged as a failure, -101 is also
        // logged as missing authorization, and the popup is dismissed in every case.
        if (eCode == 200) {
            LogUtils.log( "// 分享成功");
        } else {
            LogUtils.log("// 分享失败");
            if (eCode == -101) {
                LogUtils.log("// 没有授权");
            }
        }
        owner.dismiss();
    }
}
