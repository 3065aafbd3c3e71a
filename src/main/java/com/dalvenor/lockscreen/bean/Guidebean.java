/*
 * Holds one album entry: an integer ID, a display title, a cover image address, an integer
 * resource ID and a selection flag, all set together by the constructor and changed later through
 * plain getters and setters.
 */
package com.dalvenor.lockscreen.bean;

public class Guidebean {
    /**
     * 这是专辑ID
     */
    public int magazine_id;
    /**
     * 是否选中
     */
    private boolean iscancel;
    /**
     * //这是专辑标题 比如：VOL.1
     */
    private String magazine_name;
    /**
     * 这是专辑图片
     */
    private String cover_url;
    private int resoure_id;

    /**
     * Arguments go in the order ID, title, cover, resource ID, flag. The flag is passed last even
     * though it is declared second, so callers must put it at the end.
     */
    public Guidebean(int magazine_id, String magazine_name, String cover_url, int resoure_id, boolean iscancel) {
        this.magazine_id = magazine_id;
        this.magazine_name = magazine_name;
        this.cover_url = cover_url;
        this.iscancel = iscancel;
        this.resoure_id = resoure_id;
    }

    public int getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(int magazine_id) {
        this.magazine_id = magazine_id;
    }

    public String getMagazine_name() {
        return magazine_name;
    }

    public void setMagazine_name(String magazine_name) {
        this.magazine_name = magazine_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public boolean isIscancel() {
        return iscancel;
    }

    public void setIscancel(boolean iscancel) {
        this.iscancel = iscancel;
    }

    public int getResoure_id() {
        return resoure_id;
    }

    public void setResoure_id(int resoure_id) {
        this.resoure_id = resoure_id;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the result is the class name and hash code, not any field value.
        return super.toString();
    }
}
