/*
 * Holds the two parameters of an album-detail request, the album ID and a size string, both null
 * until set.
 */
package com.dalvenor.lockscreen.bean;

public class RequestBeanMagaDetail {
    private String maga_id;
    private String size;

    public String getMaga_id() {
        return maga_id;
    }

    public void setMaga_id(String maga_id) {
        this.maga_id = maga_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
