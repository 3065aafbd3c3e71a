/*
 * Holds the two parameters of an issue-detail request, the issue ID and a size string, both null
 * until set.
 */
package com.dalvenor.lockscreen.bean;

public class RequestBeanIssueDetail {
    private String issue_id;
    private String size;

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
