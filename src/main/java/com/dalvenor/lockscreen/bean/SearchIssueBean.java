/*
 * Carries one issue found by a search: issue ID, name, description, release time, its album's ID
 * and name, a cover address, an index name and a subscriber count. All values are Strings and
 * there is no constructor, so any field the setters never touch stays null.
 */
package com.dalvenor.lockscreen.bean;

public class SearchIssueBean {
    private String issue_id;
    private String issue_name;
    private String issue_desc;
    /**
     * Pairs with maga_name, so each result carries its album's ID and name itself, unlike
     * IssueBean, which stores only the ID.
     */
    private String maga_id;
    private String release_time;
    private String cover_url;
    private String index_name;
    /**
     * Text, not a number; parse it before comparing or summing counts.
     */
    private String subscribe_count;
    private String maga_name;

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getIssue_desc() {
        return issue_desc;
    }

    public void setIssue_desc(String issue_desc) {
        this.issue_desc = issue_desc;
    }

    public String getMaga_id() {
        return maga_id;
    }

    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getMaga_name() {
        return maga_name;
    }

    public void setMaga_name(String maga_name) {
        this.maga_name = maga_name;
    }
}
