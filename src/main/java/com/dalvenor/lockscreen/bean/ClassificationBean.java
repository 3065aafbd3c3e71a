package com.dalvenor.lockscreen.bean;

/**
 * One magazine category of the subscription center (answer of MagazineChannelType).
 */
public class ClassificationBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
