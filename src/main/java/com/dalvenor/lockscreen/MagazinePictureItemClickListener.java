/*
 * In edit mode a tap toggles the item's selection; otherwise it opens the preview activity at that
 * position and waits for a result under request code 100.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvenor.lockscreen.utils.ClickUtils;

class MagazinePictureItemClickListener implements AdapterView.OnItemClickListener {
    private final MagazinePictureActivity activity;

    MagazinePictureItemClickListener(MagazinePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View itemView, int position,
                            long arg3) {
        if (MagazinePictureActivity.editMode) {
            activity.toggleItemSelection(itemView, position);
        } else {
            // Taps that ClickUtils.isFastClick flags are dropped, so a quick double tap does not
            // open the preview twice.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // currentDir 0 and choose_good_photo true are fixed values, sent along with the
            // position and daily id.
            Intent intent = new Intent(activity, MyGalleryPriviewImageActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("currentDir", 0);
            intent.putExtra("daily_id", activity.dailyId);
            intent.putExtra("choose_good_photo", true);
            activity.startActivityForResult(intent, 100);
        }
    }
}
