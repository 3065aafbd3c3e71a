/*
 * Carries one album found by a search: ID, name, description, cover address, index name, type ID
 * and name, subscriber count, and two author fields. Every value is a String and there is no
 * constructor, so unset fields read as null.
 */
package com.dalvenor.lockscreen.bean;

public class SearchMagazineBean {
    /**
     * The getters and setters come in a different order from the fields, but each one maps to the
     * field of the same name.
     */
    private String maga_id;
    private String maga_name;
    private String maga_desc;
    private String cover_url;
    private String index_name;
    /**
     * type_id and type_name are set separately, so nothing here keeps them in step.
     */
    private String type_id;
    /**
     * Text like the other counts, so parse it before numeric use.
     */
    private String subscribe_count;
    private String type_name;
    /**
     * 作者昵称
     */
    private String compid;
    /**
     * 作者头像
     */
    private String logo_url;

    public String getMaga_name() {
        return maga_name;
    }

    public void setMaga_name(String maga_name) {
        this.maga_name = maga_name;
    }

    public String getMaga_desc() {
        return maga_desc;
    }

    public void setMaga_desc(String maga_desc) {
        this.maga_desc = maga_desc;
    }

    public String getMaga_id() {
        return maga_id;
    }

    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCompid() {
        return compid;
    }

    public void setCompid(String compid) {
        this.compid = compid;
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

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
