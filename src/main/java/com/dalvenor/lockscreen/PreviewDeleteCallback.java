/*
 * On confirm, this deletes the picture now shown in the preview and marks the activity as changed.
 * It then finishes if no pictures remain, or shows the pager's current item. Cancel does nothing.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ScreenManager;
import com.dalvenor.lockscreen.views.ConfirmDialog;

class PreviewDeleteCallback implements ConfirmDialog.ConfirmDialogListener {
    final MyGalleryPriviewImageActivity activity;

    PreviewDeleteCallback(MyGalleryPriviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendBroadcast(new Intent("com.dalvenor.lockscreen.ACTION_REFRESH_LOCK_VIEW"));
        // currentPosition must still point at the shown page; the page change listener keeps it up
        // to date.
        LocalPictureBean bean = activity.pictures.get(activity.currentPosition);
        ScreenManager.getInstance(activity).deleteLocalImg(bean.getPath(), true);
        activity.pictures.remove(activity.currentPosition);
        activity.isChanged = true;
        activity.adapter.notifyDataSetChanged();
        if (activity.pictures.size() == 0) {
            activity.finishWithResult();
        } else {
            activity.showPosition(activity.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onCancel() {

    }
}
