/*
 * Wraps a list of issue search results; the list is null until setIssue is called.
 */
package com.dalvenor.lockscreen.bean;

import java.util.List;

public class SearchIssueListBean {
    private List<SearchIssueBean> issue;

    public List<SearchIssueBean> getIssue() {
        return issue;
    }

    public void setIssue(List<SearchIssueBean> issue) {
        this.issue = issue;
    }
}
