/*
 * Parses the MagazineDetail JSON answer into a DataResponse of MagazineBean. When data is present,
 * it stores the magazine, its title and cover URL on the activity, fills the name, subscriber and
 * cycle texts, and passes the magazine to listFragment if that fragment exists.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.MagazineBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.aldaria.image.listener.SyncJsonCallBack;

/**
 * MagazineDetail answer for MagazineDetailNewActivity: keeps the magazine, fills the header and
 * hands the magazine to the fragments that exist.
 */
class MagazineDetailCallback implements SyncJsonCallBack {
    final MagazineDetailNewActivity activity;

    MagazineDetailCallback(MagazineDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonStrData) {
        // The anonymous TypeToken keeps the generic MagazineBean type, which plain class-based
        // parsing would lose.
        DataResponse<MagazineBean> response = JsonUtils.fromJsonType(jsonStrData,
                new TypeToken<DataResponse<MagazineBean>>() {}.getType());
        // A null parse result or missing data leaves the activity and its views unchanged.
        if (response != null && response.getData() != null) {
            MagazineBean magazine = response.getData();
            activity.magazine = magazine;
            activity.magaTitle = magazine.getMaga_name();
            activity.imageUrl = magazine.getCover_url();
            activity.nameText.setText(magazine.getMaga_name());
            // The subscription_number format string receives sub_count, giving the subscriber
            // line.
            activity.cycleText1.setText(String.format(activity.getString(R.string.subscription_number), magazine.getSub_count()));
            activity.cycleText2.setText(magazine.getCycle_day());
            // The fragment may not be created yet, so it receives the magazine only when present.
            if (activity.listFragment != null) {
                activity.listFragment.setMagazine(magazine);
            }
        }
        // The return value is always null.
        return null;
    }
}
