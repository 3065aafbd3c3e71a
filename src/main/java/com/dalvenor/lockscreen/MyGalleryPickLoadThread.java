/*
 * Queries the media store for JPEG and PNG images, newest first. Every image goes into
 * selectedPictures, and each is also grouped by parent folder name into directoryGroups. Message 1
 * is sent to the activity's handler whether or not the query returned a cursor.
 */
package com.dalvenor.lockscreen;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalvenor.lockscreen.bean.LocalPictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class MyGalleryPickLoadThread implements Runnable {
    final MyGalleryPickImageActivity activity;

    MyGalleryPickLoadThread(MyGalleryPickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(MyGalleryPickImageActivity.externalImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // With no cursor, message 1 is still sent so the handler can finish with no images.
        if (cursor == null) {
            activity.handler.sendEmptyMessage(1);
            return;
        }

        HashMap<String, ArrayList<LocalPictureBean>> dirMap = new HashMap<String, ArrayList<LocalPictureBean>>();
        try {
            while (cursor.moveToNext()) {
                LocalPictureBean localImage = new LocalPictureBean();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                localImage.setPath(path);
                localImage.setChecked(false);
                activity.selectedPictures.add(localImage);

                File parentFile = new File(path).getParentFile();
                // Grouping uses the folder name only, so images in /a/Camera and /b/Camera end up
                // in the same group.
                String parentName = parentFile.getName();
                if (dirMap.containsKey(parentName)) {
                    ArrayList<LocalPictureBean> beanArrayList = dirMap.get(parentName);
                    beanArrayList.add(localImage);
                    // Only the first image seen from a folder creates its group. Because rows
                    // arrive newest first, groups are ordered by each folder's newest image.
                    continue;
                }

                ArrayList<LocalPictureBean> dirArrays = new ArrayList<>();
                dirArrays.add(localImage);
                dirMap.put(parentName, dirArrays);
                activity.directoryGroups.add(dirArrays);
            }

            // The full list is inserted last, at index 0, ahead of every folder group.
            activity.directoryGroups.add(0, activity.selectedPictures);
        } finally {
            // Only the lookup map is cleared; the lists it held are still referenced from
            // directoryGroups.
            dirMap.clear();
            cursor.close();
        }

        // 扫描完成后返回结果
        activity.handler.sendEmptyMessage(1);
    }
}
