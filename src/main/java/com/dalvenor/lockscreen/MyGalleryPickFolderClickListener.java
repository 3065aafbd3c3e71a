/*
 * Picking a folder in the popup stores its index and closes the popup. It then shows the folder's
 * name in both title views and points the picture adapter at that folder's group.
 */
package com.dalvenor.lockscreen;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MyGalleryPickFolderClickListener implements AdapterView.OnItemClickListener {
    final MyGalleryPickImageActivity activity;

    MyGalleryPickFolderClickListener(MyGalleryPickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.currentDirIndex = position;
        activity.dirPopup.dismiss();

        MyGalleryPickImageActivity.DirItemHolder holder = (MyGalleryPickImageActivity.DirItemHolder) view.getTag();
        activity.dirNameView.setText(holder.nameView.getText());
        activity.homeTitle.setText(holder.nameView.getText());
        // The position indexes directoryGroups directly. Index 0 is the full picture list that the
        // load thread inserted ahead of the folder groups.
        activity.pictureAdapter.setPictures((List) activity.directoryGroups.get(position));
        activity.pictureAdapter.notifyDataSetChanged();
    }
}
