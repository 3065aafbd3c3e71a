/*
 * A long press on a grid item flips the shared static edit mode. Entering it resets selectedCount
 * and shows the delete button; leaving it hides the button. The grid is then refreshed and the
 * pressed item's selection toggled.
 */
package com.dalvenor.lockscreen;

import android.view.View;
import android.widget.AdapterView;

class MagazinePictureLongClickListener implements AdapterView.OnItemLongClickListener {
    final MagazinePictureActivity activity;

    MagazinePictureLongClickListener(MagazinePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!MagazinePictureActivity.editMode) {
            activity.selectedCount = 0;
            activity.deleteButton.setVisibility(View.VISIBLE);
            MagazinePictureActivity.editMode = true;
        } else {
            MagazinePictureActivity.editMode = false;
            activity.deleteButton.setVisibility(View.GONE);
        }

        activity.adapter.notifyDataSetChanged();
        activity.toggleItemSelection(view, position);
        // Returning true consumes the long press.
        return true;
    }
}
