/*
 * Receives the loaded magazine details; the first entry fills the banner, texts and sample-image
 * list of MagazineDetailActivity, its name and cover URL are stored for later subscribe calls, and
 * onDetailLoaded() runs last, once every view is filled.
 */
package com.dalvenor.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvenor.lockscreen.utils.DisplayUtil;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.aldaria.image.been.MagazineDetail;
import com.aldaria.image.listener.SyncMagazineDetail;

import java.util.ArrayList;

/**
 * 杂志详情加载完成：填充详情页的各个控件
 */
class DetailLoadCallback implements SyncMagazineDetail {
    final MagazineDetailActivity activity;

    DetailLoadCallback(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(boolean sync, ArrayList<MagazineDetail> magazineList) {
        // A failed sync, a null or an empty list leaves the screen as it is, and onDetailLoaded is
        // not called either.
        if (!sync || magazineList == null || magazineList.isEmpty()) {
            return;
        }
        MagazineDetail detail = magazineList.get(0);
        ImageLoaderHelper.displayImage(false, detail.getBanner_url(), activity.banner, false);
        activity.nameText.setText(detail.getName());
        activity.cycleText2.setText(detail.getCycle_day());
        activity.contentText.setText(detail.getDescribe());
        activity.sameList.setAdapter(new SampleImageAdapter(detail.getSample_images()));
        // ConfirmCancelListener passes these two fields to DataManager.subscribe, so they stay
        // unset until a detail has arrived.
        activity.subscribeKey = detail.getName();
        activity.subscribeParam = detail.getCover_url();
        activity.onDetailLoaded();
    }

    /**
     * 样图横向列表
     */
    class SampleImageAdapter extends BaseAdapter {
        private final ArrayList<String> urls;

        SampleImageAdapter(ArrayList<String> urls) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            this.urls = urls == null ? new ArrayList<String>() : urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is; only a newly created one gets size, scale type and
            // padding.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(activity);
                int h = DisplayUtil.dpToPx(activity, 160);
                // Portrait 9:16 cells: if dpToPx returns 320 for 160dp, the width is 320*9/16 =
                // 180 px, with integer division dropping any fraction.
                image.setLayoutParams(new ViewGroup.LayoutParams(h * 9 / 16, h));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(4, 0, 4, 0);
            }
            ImageLoaderHelper.displayImage(false, urls.get(position), image, true);
            return image;
        }
    }
}
