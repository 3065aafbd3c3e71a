/*
 * Holds the two word lists of the search screen, hot words and past searches. Each is null until
 * set and is stored and returned as the same reference.
 */
package com.dalvenor.lockscreen.bean;

import java.util.List;

public class SearchBean {
    /**
     * 热词
     */
    private List<String> mHotSearchList;
    /**
     * 历史搜索词
     */
    private List<String> mHistorySearchList;

    public List<String> getmHotSearchList() {
        return mHotSearchList;
    }

    public void setmHotSearchList(List<String> mHotSearchList) {
        this.mHotSearchList = mHotSearchList;
    }

    public List<String> getmHistorySearchList() {
        return mHistorySearchList;
    }

    public void setmHistorySearchList(List<String> mHistorySearchList) {
        this.mHistorySearchList = mHistorySearchList;
    }
}
