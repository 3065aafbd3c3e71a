package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.LocalPictureBean;
import com.dalvenor.lockscreen.utils.FileUtils;

import java.util.Iterator;

/**
 * Deletes checked pictures in the background. Message 1 then tells the UI thread to refresh.
 */
class MyGalleryMainDeleteThread extends Thread {
    final MyGalleryMainActivity.ToggleDeleteListener task;

    MyGalleryMainDeleteThread(MyGalleryMainActivity.ToggleDeleteListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        Iterator<LocalPictureBean> iterator = MyGalleryMainActivity.pictureList.iterator();
        while (iterator.hasNext()) {
            LocalPictureBean bean = iterator.next();
            if (!bean.isChecked()) continue;
            // The media entry goes first; then the bean leaves both lists.
            FileUtils.deleteImageFromMediaStore(task.activity.getApplicationContext(), bean.getPath());
            // Removing through the iterator lets the list shrink during the walk.
            iterator.remove();
            task.activity.pathList.remove(bean.getPath());
        }

        task.activity.selectedCount = 0;
        task.activity.handler.sendEmptyMessage(1);
    }
}
