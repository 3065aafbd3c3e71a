package com.dalvenor.lockscreen.bean;

/**
 * One hot search word (HotSearch).
 */
public class HotBean {
    private String query;

    public String getQuery() {
        return query;
    }
}
