/*
 * Turns the result code of the Umeng update check into feedback on the about screen, then closes
 * the activity's dialog helper if one exists.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutUpdateListener implements UmengUpdateListener {
    private final AboutActivity activity;

    AboutUpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        // Codes 0 to 3 each get a reaction; any other code shows nothing but still reaches the
        // dismiss below.
        switch (i) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(activity.context, updateResponse);
                break;
            case 1: // has no update
                ToastUtils.showShort(activity.context, "\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c");
                break;
            case 2: // none wifi
                ToastUtils.showShort(activity.context, "\u5f53\u524d\u7f51\u7edc\u4e0d\u518dwifi\u4e2d\uff0c\u8bf7\u8fde\u63a5wifi\u540e\u91cd\u8bd5~");
                break;
            // Code 3 reads its message from a string resource, while codes 1 and 2 use inline
            // text.
            case 3:
                ToastUtils.showShort(activity.context, activity.context.getString(R.string.no_net_err));
                break;
        }

        // Runs after every code, so the dialog closes whether or not an update was found.
        if (activity.dialogHelper != null) {
            activity.dialogHelper.dismiss();
        }
    }
}
