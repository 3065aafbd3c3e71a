/*
 * Holds the parameters of one discovery request: a current page number, an issue ID, two size
 * strings and a count of entries to read per request.
 */
package com.dalvenor.lockscreen.bean;

public class RequestBeanDiscovery {
    /**
     * Nothing here advances this value; it keeps whatever setPub_int_curPage last stored, and 0
     * before that.
     */
    private int pub_int_curPage;
    private String issue_id;
    /**
     * size and size1 are separate fields with no link between them in this class.
     */
    private String size1;
    private int count;//每次要读的条目数
    private String size;

    public int getPub_int_curPage() {
        return pub_int_curPage;
    }

    public void setPub_int_curPage(int pub_int_curPage) {
        this.pub_int_curPage = pub_int_curPage;
    }

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getSize1() {
        return size1;
    }

    public void setSize1(String size1) {
        this.size1 = size1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
