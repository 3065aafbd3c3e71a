/*
 * One magazine of a subscription center category, with its id, name, subscriber count, logo link
 * and cover link; there are getters only, no setters.
 */
package com.dalvenor.lockscreen.bean;

/**
 * One magazine of a subscription center category (answer of TypeMagazine).
 */
public class SubscribeCenterBean {
    private String id;
    private String name;
    /**
     * Kept as a String, so it must be parsed before any numeric use.
     */
    private String subscribe_count;
    private String logo_url;
    private String cover_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getCover_url() {
        return cover_url;
    }
}
