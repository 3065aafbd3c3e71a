/*
 * Search-result callback that parses one JSON response as issue data and as magazine data, hides
 * loading and the soft keyboard, then shows either the no-result layout or the result list built
 * from whichever parts exist; it always returns null.
 */
package com.dalvenor.lockscreen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.SearchIssueListBean;
import com.dalvenor.lockscreen.bean.SearchListBean;
import com.dalvenor.lockscreen.bean.SearchMagazineListBean;
import com.dalvenor.lockscreen.utils.JsonUtils;
import com.aldaria.image.listener.SyncJsonCallBack;

class SearchResultCallBack implements SyncJsonCallBack {
    final SearchActivity activity;

    SearchResultCallBack(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonData) {
        DataResponse<SearchIssueListBean> issue = (DataResponse<SearchIssueListBean>) JsonUtils.fromJson(jsonData,
                new SearchIssueTypeToken(this).getType());
        DataResponse<SearchMagazineListBean> magazine = (DataResponse<SearchMagazineListBean>) JsonUtils.fromJson(jsonData,
                new SearchMagazineTypeToken(this).getType());

        // A missing response and a null data field both leave the list null, so the two cases are
        // handled alike below.
        SearchIssueListBean issueList = null;
        if (issue != null) {
            if (issue.getData() == null) {
                issueList = null;
            } else {
                issueList = issue.getData();
            }

        }
        SearchMagazineListBean magazineList = null;
        if (magazine != null) {
            if (magazine.getData() == null) {
                magazineList = null;
            } else {
                magazineList = magazine.getData();
            }
        }
        this.activity.hideLoading();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.resultRecycler.getWindowToken(), 0);
        // The empty state appears only when neither shape yields data; one non-null part is enough
        // to show results.
        if (issueList == null && magazineList == null) {
            this.activity.noSearchLayout.setVisibility(View.VISIBLE);
        } else {
            SearchListBean bean = new SearchListBean();
            // Parts with null lists are left unset on the bean; for example, a response with only
            // magazines gives a bean with magazines and no issues.
            if (issueList != null && issueList.getIssue() != null) {
                bean.setIssue(issueList.getIssue());
            }
            if (magazineList != null && magazineList.getMagazine() != null) {
                bean.setMagazine(magazineList.getMagazine());
            }
            // The no-result and hint views are hidden before the results appear, and the search
            // area takes the bai colour as its background.
            this.activity.noSearchLayout.setVisibility(View.GONE);
            this.activity.hintRecycler.setVisibility(View.GONE);
            this.activity.resultRecycler.setVisibility(View.VISIBLE);
            this.activity.searchLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.bai));
            this.activity.resultAdapter.setSearchList(bean);
        }
        return null;
    }

}
