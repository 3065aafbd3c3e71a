/*
 * Gson type token that captures DataResponse<SearchIssueListBean> for parsing search results; it
 * keeps the SearchResultCallBack that created it.
 */
package com.dalvenor.lockscreen;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.SearchIssueListBean;

class SearchIssueTypeToken extends TypeToken<DataResponse<SearchIssueListBean>> {
    final SearchResultCallBack owner;

    SearchIssueTypeToken(SearchResultCallBack owner) {
        super();
        this.owner = owner;
    }
}
