package com.dalvenor.lockscreen.bean;

/**
 * Request body of IssueList: magazine id, page number (from 1), page size and image size.
 */
public class RequestBeanIssueList {
    private String maga_id;
    private int pn;
    private int ps;
    private String size;

    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
