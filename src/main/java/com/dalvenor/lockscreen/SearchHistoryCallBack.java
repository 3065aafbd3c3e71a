package com.dalvenor.lockscreen;

import com.aldaria.image.listener.SyncJsonCallBack;

/**
 * Caches the raw hot-search JSON under "host_json" before parsing it, unless the request failed
 * ("error"), so that a later open asks again; the return value is always null.
 */
class SearchHistoryCallBack implements SyncJsonCallBack {
    final SearchActivity activity;

    SearchHistoryCallBack(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public String callBack(String jsonData) {
        if (!"error".equals(jsonData)) {
            this.activity.jsonCache.put("host_json", jsonData);
        }
        this.activity.parseHotSearch(jsonData);
        return null;
    }
}
