/*
 * Parses the magazine detail response into the activity's magazineBean, cover URL and title,
 * passes the magazine to the picture fragment when it is showing, then resets the header.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

class MagazineDetailJsonCallBack implements SyncJsonCallBack {
    final MagazineDetailNewActivity2 activity;

    MagazineDetailJsonCallBack(MagazineDetailNewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonStrData) {
        // The TypeToken subclass carries DataResponse<MagazineBean>, so the generic parse keeps
        // its element type.
        DataResponse<MagazineBean> beanResponse = JsonUtils.fromJsonType(jsonStrData, new MagazineDetailTypeToken(this).getType());
        if (beanResponse != null) {
            // A null data field makes magazineBean null but leaves the cover URL, the title and
            // the header as they were.
            activity.magazineBean = beanResponse.getData();
            if (activity.magazineBean != null) {
                activity.imageUrl = activity.magazineBean.getCover_url();
                activity.magazineTitle = activity.magazineBean.getMaga_name();
                // Only a current picture fragment gets the new magazine; the intro fragment, any
                // other fragment and no fragment are skipped.
                if (activity.currentFragment != null
                        && activity.currentFragment != activity.introFragment) {
                    if (activity.currentFragment == activity.pictureFragment) {
                        activity.pictureFragment.setMagazine(activity.magazineBean);
                    }
                }
                // onTopReached hides the title and subscribe button; onHeaderShown shows them
                // again with the subscription state read from ScreenManager.
                activity.onTopReached();
                activity.onHeaderShown();
            }
        }

        // Always returns null.
        return null;
    }
}
