/*
 * Clips and saves the current picture, advances currentIndex and loads the next picture if one
 * remains. It then posts ClipImageNextStepTask to the activity's handler, which decides whether to
 * finish.
 */
package com.dalvenor.lockscreen;

class ClipImageProgressTask implements Runnable {
    final MyGalleryClipImageActivity activity;

    ClipImageProgressTask(MyGalleryClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.clipAndSave();
        this.activity.currentIndex++;
        if (this.activity.currentIndex <= this.activity.pictures.size() - 1) {
            this.activity.loadCurrentImage();
        }

        this.activity.handler.post(new ClipImageNextStepTask(this));
    }
}
