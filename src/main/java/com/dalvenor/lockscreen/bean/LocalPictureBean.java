/*
 * Describes one picture by its path and a checked flag, plus integer image, album and daily IDs
 * that only the setters fill in.
 */
package com.dalvenor.lockscreen.bean;

/**
 * 显示服务器图片的图片类
 */
public class LocalPictureBean {
    private String mPath;
    private boolean mIsChecked;

    /**
     * Leaves the path null and the flag false.
     */
    public LocalPictureBean() {
    }

    public LocalPictureBean(String mPath, boolean mIsChecked) {
        this.mPath = mPath;
        this.mIsChecked = mIsChecked;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Declared after the constructors and set by neither of them, so these three IDs stay 0 until
     * their setters are called.
     */
    private int img_id;
    private int magazine_id;
    private int daily_id;



    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public int getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(int magazine_id) {
        this.magazine_id = magazine_id;
    }

    public int getDaily_id() {
        return daily_id;
    }

    public void setDaily_id(int daily_id) {
        this.daily_id = daily_id;
    }


    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }
}
