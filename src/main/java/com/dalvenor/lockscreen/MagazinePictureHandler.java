/*
 * Handles two messages from MagazinePictureActivity: MSG_RESET redraws the grid after a change and
 * closes the screen when no pictures remain, and MSG_UPDATE leaves edit mode once nothing is
 * selected.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MagazinePictureHandler extends Handler {
    private final MagazinePictureActivity activity;

    MagazinePictureHandler(MagazinePictureActivity activity) {
        this.activity = activity;
    }

    /**
     * Because dispatchMessage is overridden instead of handleMessage, Runnables posted to this
     * handler are not run here.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MagazinePictureActivity.MSG_RESET:
                activity.adapter.notifyDataSetChanged();
                activity.deleteButton.setVisibility(View.GONE);
                // The activity's own intent carries position and count back as result data.
                final Intent intent = activity.getIntent();
                intent.putExtra("position", activity.position);
                intent.putExtra("count", MagazinePictureActivity.pictureBeans.size());
                // setResult with code 10 and finish run only when the shared pictureBeans list is
                // empty; otherwise the extras are set but this method sets no result.
                if (MagazinePictureActivity.pictureBeans.size() == 0) {
                    activity.setResult(10, intent);
                    activity.finish();
                }
                break;
            case MagazinePictureActivity.MSG_UPDATE:
                // editMode is static, so clearing it changes what every reader of
                // MagazinePictureActivity.editMode sees.
                if (activity.selectedCount == 0) {
                    MagazinePictureActivity.editMode = false;
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
