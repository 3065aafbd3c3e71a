/*
 * Handles message 1, which the load thread sends when scanning ends. It hides the loading dialog,
 * builds the picture adapter over the scanned lists, registers the activity as its selection
 * listener, attaches the adapter to the grid and shows the folder popup.
 */
package com.dalvenor.lockscreen;

import android.os.Handler;
import android.os.Message;

import com.dalvenor.lockscreen.adapter.PickImageAdapter;

class MyGalleryPickImageHandler extends Handler {
    final MyGalleryPickImageActivity activity;

    MyGalleryPickImageHandler(MyGalleryPickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingDialog.dismiss();
                activity.pictureAdapter = new PickImageAdapter(activity.getApplicationContext(),
                        activity.selectedPictures, activity.allPictures);
                activity.pictureAdapter.setSelectionListener(activity);
                activity.gridView.setAdapter(activity.pictureAdapter);
                activity.showDirPopup();
                break;
        }
    }
}
