package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.ScreenManager;

/**
 * Runs off the UI thread. It deletes every checked picture, then reports back through the handler
 * with message 1.
 */
class MagazineDeleteThread extends Thread {
    final MagazinePictureActivity activity;

    MagazineDeleteThread(MagazinePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (LocalPictureBean bean : MagazinePictureActivity.pictureBeans) {
            if (!bean.isChecked()) continue;
            ScreenManager.getInstance(activity).deleteImg(bean.getImg_id(), bean.getMagazine_id(), bean.getDaily_id());
            activity.selectedBeans.add(bean);
            activity.imagePaths.remove(bean.getPath());
        }

        // Removal waits until after the loop so the list is not changed while it is being walked,
        // and runs on the UI thread, where the grid reads the list.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MagazinePictureActivity.pictureBeans.removeAll(activity.selectedBeans);
            }
        });
        activity.selectedCount = 0;
        activity.handler.sendEmptyMessage(MagazinePictureActivity.MSG_RESET);
    }
}
