/*
 * Gson type token that captures DataResponse<IssueListBean> for MagazineIssueListCallBack, holding
 * a reference to the callback that created it.
 */
package com.dalvenor.lockscreen.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.IssueListBean;

class MagazineIssueListTypeToken extends TypeToken<DataResponse<IssueListBean>> {
    final MagazineIssueListCallBack callback;

    MagazineIssueListTypeToken(MagazineIssueListCallBack magazineIssueListCallBack) {
        callback = magazineIssueListCallBack;
    }
}
