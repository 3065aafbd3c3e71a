/*
 * Handles each issue-list JSON response for MagazineDetailFragment. It clears the adapter for page
 * 1 and parses the body with Gson. It then appends the issues and sets the footer state, and it
 * updates the fragment's noMore, loading and issueId fields, which gate loadNextPage.
 */
package com.dalvenor.lockscreen.fragment;

import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.IssueBean;
import com.dalvenor.lockscreen.bean.IssueListBean;
import com.dalvenor.lockscreen.utils.Constants;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

import java.util.List;

class MagazineIssueListCallBack implements SyncJsonCallBack {

    final MagazineDetailFragment fragment;

    MagazineIssueListCallBack(MagazineDetailFragment magazineDetailFragment) {
        fragment = magazineDetailFragment;
    }

    @Override
    public String callBack(String s) {
        // 清空issue列表，备新数据的填充
        if(fragment.page == 1) {
            fragment.adapter.clearIssues();
        }
        // The listener is null after onDestroy, so the host is told only while the fragment
        // exists.
        if(fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }

        // The TypeToken subclass gives Gson the full generic type DataResponse<IssueListBean>.
        DataResponse<IssueListBean> dataResponse = (DataResponse<IssueListBean>) JsonUtils.fromJson(s, new MagazineIssueListTypeToken(this).getType());

        // An unparsable response shows the no-more footer only after page 1. Neither loading nor
        // noMore changes, so loadNextPage stays blocked by loading.
        if (dataResponse == null) {
            if (fragment.page > 1) {
                fragment.adapter.showNoMore();
            }
        } else {
            List<IssueBean> issues = dataResponse.getData() == null ? null : dataResponse.getData().getList();

            // A missing or empty list ends paging and shows the no-more footer.
            if (issues == null || issues.isEmpty()) {
                fragment.noMore = true;
                fragment.adapter.showNoMore();
            } else {
                //issue列表
                fragment.issueId = issues.get(0).getIssue_id();
                // A short page ends paging. Example: a first page of 4 items sets noMore but shows
                // no footer, while a second page of 4 shows it.
                if(issues.size() < Constants.PAGE_SIZE) {
                    fragment.noMore = true;
                    if(fragment.page == 1 && issues.size() < 6) {
                        // 首页不足6条时不显示没有更多

                    } else {
                        fragment.adapter.showNoMore();
                    }
                } else {
                    // A full page may have more after it, so the load-more tip is shown.
                    fragment.adapter.showLoadMoreTip();
                }

                fragment.adapter.addIssues(issues);
                // setMagazine skips the adapter while loading is true, so the magazine is applied
                // here after the first page.
                if(fragment.page == 1) {
                    fragment.adapter.setMagazine(fragment.magazine);
                }
            } //list
            // Cleared for every parsed response, empty or not, so the next scroll can request
            // again unless noMore is set.
            fragment.loading = false;
        }  // dataResponse == null else
        return null;
    }
}
