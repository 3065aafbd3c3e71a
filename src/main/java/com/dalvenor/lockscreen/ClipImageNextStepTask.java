/*
 * Runs after each picture is clipped. If pictures remain, it updates the next button; otherwise it
 * closes the progress dialog and returns RESULT_OK with clip_complete set.
 */
package com.dalvenor.lockscreen;

import android.app.Activity;
import android.content.Intent;

class ClipImageNextStepTask implements Runnable {
    final ClipImageProgressTask owner;

    ClipImageNextStepTask(ClipImageProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // currentIndex has already been advanced at this point. With 3 pictures, an index of 3
        // fails this test and ends the clip flow.
        if (this.owner.activity.currentIndex <= this.owner.activity.pictures.size() - 1) {
            this.owner.activity.updateNextButton();
        } else {
            this.owner.activity.progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("clip_complete", true);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finishWithResult();
        }
    }
}
