/*
 * Parses the issue JSON response, copies the magazine, share URL and images into IssueActivity,
 * then asks it to redraw its pages.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.ImageBean;
import com.dalvenor.lockscreen.bean.IssueImageListWrapperBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

import java.util.ArrayList;

class IssueJsonCallBack implements SyncJsonCallBack {
    private final IssueActivity activity;
    private ArrayList<ImageBean> images;

    IssueJsonCallBack(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonStrData) {
        IssueImageListWrapperBean wrapperBean = JsonUtils.fromJson(jsonStrData, IssueImageListWrapperBean.class);

        if (wrapperBean != null && wrapperBean.getData() != null) {

            // magazine and shareUrl are overwritten even when the response holds null for them.
            images = wrapperBean.getData().getImg();
            activity.magazine = wrapperBean.getData().getMaga();
            activity.shareUrl = wrapperBean.getData().getUrl();

            // An empty or missing image list keeps the previous images instead of clearing them.
            if (images != null && images.size() > 0) {
                activity.imageList.clear();
                activity.imageList.addAll(images);
            }

            // refreshPage runs whenever data is present and there are images to show, even with no
            // new images. An unparsable response changes nothing.
            if (!activity.imageList.isEmpty()) {
                activity.refreshPage();
            }
        }

        // Always returns null; the parsed data reaches the activity only through its fields.
        return null;
    }
}
