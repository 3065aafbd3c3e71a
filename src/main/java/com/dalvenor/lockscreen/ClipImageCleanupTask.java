/*
 * A Runnable that deletes the file at the clip activity's cameraPicturePath. It reads the path
 * when it runs, not when it is built.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.utils.FileUtils;

class ClipImageCleanupTask implements Runnable {
    final MyGalleryClipImageActivity activity;

    ClipImageCleanupTask(MyGalleryClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(this.activity.cameraPicturePath);
    }
}
