/*
 * Click listener for the local picture grid. A click on the add cell opens the image picker. A
 * click on a picture either toggles its selection in select mode or opens the preview activity.
 */
package com.dalvenor.lockscreen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvenor.lockscreen.MyGalleryPickImageActivity;
import com.dalvenor.lockscreen.MyGalleryPriviewImageActivity;

class LocalMapDepotItemClickListener implements AdapterView.OnItemClickListener {
    final LocalMapDepotFragment fragment;

    LocalMapDepotItemClickListener(LocalMapDepotFragment localMapDepotFragment) {
        fragment = localMapDepotFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 点击添加图片按钮,跳到选择图片页面
        if ((LocalMapDepotFragment.pictureList.size() == 0) || (LocalMapDepotFragment.pictureList.size() < 20) && (position == LocalMapDepotFragment.pictureList.size())) {
            // In select mode the add cell ignores clicks.
            if (!LocalMapDepotFragment.selectMode) {// 批量操作模式下不能点击新增
                Intent intent = new Intent(fragment.getActivity(),
                        MyGalleryPickImageActivity.class);
                // 传递当前已有图片数量
                intent.putExtra(LocalMapDepotFragment.EXTRA_SELECT_COUNT, LocalMapDepotFragment.pictureList.size());
                // REQUEST_PICK_IMAGE lets the fragment pick out this result in onActivityResult.
                fragment.startActivityForResult(intent, LocalMapDepotFragment.REQUEST_PICK_IMAGE);
            }

        } else {
            // 批量操作状态
            if (LocalMapDepotFragment.selectMode) {
                // 点击时,切换选中状态
                fragment.toggleItem(view, position);

            } else {
                // 单击图片查看大图
                if(position > LocalMapDepotFragment.pictureList.size()){
                    // Positions above the list size open nothing.
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(),
                        MyGalleryPriviewImageActivity.class);
                // 传递当前位置
                intent.putExtra("position", position);
                // The preview gets the clicked position, currentDir 0 and choose_good_photo true.
                intent.putExtra("currentDir", 0);

                // 将精选（好图）参数传递到大图去
                intent.putExtra("choose_good_photo", true);
                fragment.startActivity(intent);
            }
        }
    }
}
