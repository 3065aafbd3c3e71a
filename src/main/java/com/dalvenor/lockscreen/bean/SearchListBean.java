/*
 * Holds the results of one search in two lists, albums and issues. Each is null until its setter
 * runs and is returned as the same list object.
 */
package com.dalvenor.lockscreen.bean;

import java.util.List;

public class SearchListBean {
    private List<SearchMagazineBean> magazine;
    private List<SearchIssueBean> issue;

    public List<SearchMagazineBean> getMagazine() {
        return magazine;
    }

    public void setMagazine(List<SearchMagazineBean> magazine) {
        this.magazine = magazine;
    }

    public List<SearchIssueBean> getIssue() {
        return issue;
    }

    public void setIssue(List<SearchIssueBean> issue) {
        this.issue = issue;
    }
}
