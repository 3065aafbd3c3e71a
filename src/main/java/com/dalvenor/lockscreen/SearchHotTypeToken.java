/*
 * Gson type token that captures DataResponse<List<HotBean>> so the full generic type survives
 * erasure; it also keeps a SearchActivity reference.
 */
package com.dalvenor.lockscreen;

import com.google.gson.reflect.TypeToken;
import com.dalvenor.lockscreen.bean.DataResponse;
import com.dalvenor.lockscreen.bean.HotBean;

import java.util.List;

class SearchHotTypeToken extends TypeToken<DataResponse<List<HotBean>>> {
    final SearchActivity activity;

    SearchHotTypeToken(SearchActivity activity) {
        super();
        this.activity = activity;
    }
}
