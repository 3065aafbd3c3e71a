/*
 * Gson type token that captures DataResponse<SearchMagazineListBean> for parsing search results;
 * it keeps the SearchResultCallBack that created it.
 */
package com.dalvenor.lockscreen;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.SearchMagazineListBean;

class SearchMagazineTypeToken extends TypeToken<DataResponse<SearchMagazineListBean>> {
    final SearchResultCallBack owner;

    SearchMagazineTypeToken(SearchResultCallBack owner) {
        super();
        this.owner = owner;
    }
}
