/*
 * Handles item clicks on the gallery grid. A click either opens the picker to add pictures or, in
 * delete mode, toggles the selection of the tapped picture while keeping selectedCount in step.
 */
package com.dalvenor.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvenor.lockscreen.bean.LocalPictureBean;

class MyGalleryMainItemClickListener implements AdapterView.OnItemClickListener {
    final MyGalleryMainActivity activity;

    MyGalleryMainItemClickListener(MyGalleryMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The add cell is hit when the list is empty, or when it holds fewer than 20 pictures and
        // the position equals the size. With 5 pictures, position 5 is the add cell; with 20, no
        // cell is.
        if (MyGalleryMainActivity.pictureList.size() == 0
                || MyGalleryMainActivity.pictureList.size() < 20 && position == MyGalleryMainActivity.pictureList.size()) {
            //添加图片
            Intent intent = new Intent(activity.getApplicationContext(), MyGalleryPickImageActivity.class);
            intent.putExtra(MyGalleryMainActivity.EXTRA_HAS_SELECT_COUNT, MyGalleryMainActivity.pictureList.size());
            activity.startActivityForResult(intent, MyGalleryMainActivity.REQUEST_CODE);
            return;
        }
        if (MyGalleryMainActivity.deleteMode) {
            MyGalleryMainActivity.GalleryAdapter.ItemHolder holder = (MyGalleryMainActivity.GalleryAdapter.ItemHolder) view.getTag();
            LocalPictureBean bean = MyGalleryMainActivity.pictureList.get(position);
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            activity.animateScale(holder.imageView, holder.checkBox.isChecked());

            // The bean's own checked flag, not the checkbox, decides whether the count goes up or
            // down. Message 2 then refreshes the right button.
            if (!bean.isChecked()) {
                activity.selectedCount++;
                bean.setChecked(true);
            } else {
                activity.selectedCount--;
                bean.setChecked(false);
            }

            activity.handler.sendEmptyMessage(2);
        }
    }
}
