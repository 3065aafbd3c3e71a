/*
 * Carries one album: ID, name, description, cover and banner addresses, subscriber count, category
 * ID, a link address, and three fields that the inline notes tie to hidden albums. It also holds
 * the album's issues as a list of IssueBean. Every scalar is a String and nothing is set at
 * construction, so unset fields read as null. It implements Serializable, so an instance can be
 * written with Java object serialization.
 */
package com.dalvenor.lockscreen.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MagazineBean implements Serializable {
    private String maga_id;
    private String maga_name;
    private String maga_desc;
    private String cover_url;
    private String banner_url;

    /**
     * Kept as text like the other counts in these beans, so parse it before doing arithmetic.
     */
    private String sub_count;
    private String cate_id;
    private String sample_image;//隐藏专辑用过的字降样式
    private String cycle_day;//隐藏专辑的
    private String last_time;//隐藏专辑的
    /**
     * Separate from cover_url and banner_url; this bean never derives one address from another.
     */
    private String url;


    public String getSub_count() {
        return sub_count;
    }

    public void setSub_count(String sub_count) {
        this.sub_count = sub_count;
    }
    /**
     * Null until setIssue is called. The getter returns the same list object, so edits made
     * through it change this album's issues.
     */
    private ArrayList<IssueBean> issue;

    public ArrayList<IssueBean> getIssue() {
        return issue;
    }

    public void setIssue(ArrayList<IssueBean> issue) {
        this.issue = issue;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }


    public String getSample_image() {
        return sample_image;
    }

    public void setSample_image(String sample_image) {
        this.sample_image = sample_image;
    }

    public String getCycle_day() {
        return cycle_day;
    }

    public void setCycle_day(String cycle_day) {
        this.cycle_day = cycle_day;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }


    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public void setMaga_name(String maga_name) {
        this.maga_name = maga_name;
    }

    public void setMaga_desc(String maga_desc) {
        this.maga_desc = maga_desc;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getMaga_id() {
        return maga_id;
    }

    public String getMaga_name() {
        return maga_name;
    }

    public String getMaga_desc() {
        return maga_desc;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getBanner_url() {
        return banner_url;
    }


}
