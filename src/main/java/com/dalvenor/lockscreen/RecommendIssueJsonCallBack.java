/*
 * Parses the recommended issues response into IssueActivity's issueList, refreshes the last item's
 * adapter, and calls hideLoading.
 */
package com.dalvenor.lockscreen;

import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.bean.RecommendIssueWrapperBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

import java.util.List;

class RecommendIssueJsonCallBack implements SyncJsonCallBack {
    final IssueActivity activity;

    RecommendIssueJsonCallBack(IssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonStrData) {
        RecommendIssueWrapperBean wrapperBean = JsonUtils.fromJson(jsonStrData, RecommendIssueWrapperBean.class);
        if (wrapperBean != null) {
            List<IssueBean> issueList = wrapperBean.getData();
            // An empty or missing list keeps the old issues and skips the adapter refresh.
            if (issueList != null && issueList.size() > 0) {
                activity.issueList.clear();
                activity.issueList.addAll(issueList);
                activity.lastItemAdapter.notifyDataSetChanged();
            }
            // hideLoading runs for any parsed response, even one with no issues; an unparsable
            // response leaves loading as it is.
            activity.hideLoading();
        }
        return null;
    }
}
