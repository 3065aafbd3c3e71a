package com.dalvenor.lockscreen.bean;

/**
 * Request body of the search query: the keyword.
 */
public class RequestHotBean {
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }
}
