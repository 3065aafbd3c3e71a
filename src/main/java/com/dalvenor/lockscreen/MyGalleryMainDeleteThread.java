/*
 * Deletes gallery pictures in the background. Each checked picture is removed from the media store
 * and from the activity's path list, and later from the shared picture list. The handler is then
 * told to refresh.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MyGalleryMainDeleteThread extends Thread {
    final MyGalleryMainActivity.ToggleDeleteListener task;

    MyGalleryMainDeleteThread(MyGalleryMainActivity.ToggleDeleteListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The grid reads pictureList on the UI thread, so the walk goes over a copy and the
        // deleted beans leave the shared list there, before message 1.
        final List<LocalPictureBean> deleted = new ArrayList<LocalPictureBean>();
        Iterator<LocalPictureBean> iterator = new ArrayList<LocalPictureBean>(MyGalleryMainActivity.pictureList).iterator();
        while (iterator.hasNext()) {
            LocalPictureBean bean = iterator.next();
            // Only beans whose checked flag was set by the item click listener are deleted.
            if (!bean.isChecked()) continue;
            FileUtils.deleteImageFromMediaStore(task.activity.getApplicationContext(), bean.getPath());
            deleted.add(bean);
            task.activity.pathList.remove(bean.getPath());
        }
        task.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyGalleryMainActivity.pictureList.removeAll(deleted);
            }
        });

        // selectedCount is reset on this worker thread. Message 1 makes the handler call
        // notifyDataSetChanged on the grid adapter.
        task.activity.selectedCount = 0;
        task.activity.handler.sendEmptyMessage(1);
    }
}
