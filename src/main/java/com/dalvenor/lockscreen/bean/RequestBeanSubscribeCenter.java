package com.dalvenor.lockscreen.bean;

/**
 * Request body of TypeMagazine: the category whose magazines are listed.
 */
public class RequestBeanSubscribeCenter {
    private String type_id;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
