/*
 * Handles gallery messages by code. Code 1 refreshes the grid adapter after a delete, and code 2
 * updates the right button after a selection change. Any other code is ignored.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;

class MyGalleryMainHandler extends Handler {
    final MyGalleryMainActivity activity;

    MyGalleryMainHandler(MyGalleryMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1://删除成功
                activity.galleryAdapter.notifyDataSetChanged();
                break;
            case 2:
                activity.updateRightButton();
                break;
        }
    }
}
