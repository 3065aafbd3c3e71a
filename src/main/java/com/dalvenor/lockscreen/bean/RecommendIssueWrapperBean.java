package com.dalvenor.lockscreen.bean;

import java.util.List;

/**
 * Response of Recommend: the recommended issues.
 */
public class RecommendIssueWrapperBean {
    private List<IssueBean> data;

    public List<IssueBean> getData() {
        return data;
    }
}
