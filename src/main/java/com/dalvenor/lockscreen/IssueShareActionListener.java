/*
 * Handles the two buttons of the issue popup: the positive one shares the current image through
 * SharePopup, and the negative one loads another full image up to a limit.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.ShareBean;
import com.dalvenor.lockscreen.utils.ToastUtils;
import com.dalvenor.lockscreen.views.IssuePopupView;
import com.dalvenor.lockscreen.views.SharePopup;

class IssueShareActionListener implements IssuePopupView.IssueCallback {
    private final IssueActivity activity;

    IssueShareActionListener(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // Until IssueJsonCallBack sets magazine and the current item's image, a share tap does
        // nothing, not even closing the popup.
        if (activity.magazine != null
                && activity.viewPager.getCurrentItem() < activity.imageList.size()) {
            if (activity.morePopup != null) {
                activity.morePopup.dismiss();
            }

            // The share carries the issue id, the share URL, the URL of the image on the pager's
            // current page and the magazine name as its title.
            ShareBean shareBean = new ShareBean();
            shareBean.setDaily_id(String.valueOf(activity.issueId));
            shareBean.setSkip_url(activity.shareUrl);
            shareBean.setImg_url(activity.imageList.get(activity.viewPager.getCurrentItem()).getUrl_img());
            shareBean.setTitle(activity.magazine.getMaga_name());
            new SharePopup(activity, shareBean).show();
        }
    }

    @Override
    public void onNegative() {
        // The popup closes before either branch, unlike onPositive, which may leave it open.
        if (activity.morePopup != null) {
            activity.morePopup.dismiss();
        }

        // issueCount caps the loads: at 20 or more only a toast is shown, while at 19 it becomes
        // 20 and one more load runs.
        if (activity.issueCount >= 20) {
            ToastUtils.showShort(activity, activity.getString(R.string.mygallery_prompt_maxcount));
        } else {
            activity.issueCount++;
            activity.loadFullImage();
        }
    }
}
