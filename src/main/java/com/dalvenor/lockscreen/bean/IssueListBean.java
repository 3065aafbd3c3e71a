package com.dalvenor.lockscreen.bean;

import java.util.List;

/**
 * data of IssueList: one page of a magazine's issues.
 */
public class IssueListBean {
    private List<IssueBean> list;

    public List<IssueBean> getList() {
        return list;
    }
}
