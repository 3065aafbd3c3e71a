/*
 * Carries one issue of an album: its own ID, the owning album ID, name, description, cover
 * address, picture count, creation and release times, a daily ID and the list of its images. Every
 * value, including the picture count, is kept as a String. There is no constructor, so any field
 * that is never set stays null.
 */
package com.dalvenor.lockscreen.bean;

import java.util.List;

public class IssueBean {
    private String issue_id;//ID
    /**
     * Links this issue to its album by ID only; the album itself is not held here.
     */
    private String maga_id;
    private String issue_name;//期名
    private String issue_desc;//期描述
    private String cover_url;//期封面
    /**
     * Stored as text, so callers that need a number must parse it and handle null or non-numeric
     * input.
     */
    private String pic_num; //图片数量
    private String createtime;
    private String release_time;
    private String daily_id;

    /**
     * Stays null until setImgs is called. The setter keeps the list reference it is given, so
     * later changes to that list show through getImgs.
     */
    private List<ImageBean> imgs;

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public void setIssue_desc(String issue_desc) {
        this.issue_desc = issue_desc;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getIssue_id() {
        return issue_id;
    }

    public String getMaga_id() {
        return maga_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public String getIssue_desc() {
        return issue_desc;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getPic_num() {
        return pic_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRelease_time() {
        return release_time;
    }


    public String getDaily_id() {
        return daily_id;
    }

    public void setDaily_id(String daily_id) {
        this.daily_id = daily_id;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }


}
