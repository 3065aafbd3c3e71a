/*
 * Describes one lock screen style option: a drawable resource id for the preview, a display title
 * and whether it is currently selected, each with a plain getter and setter.
 */
package com.dalvenor.lockscreen.bean;

/**
 * 锁屏样式
 */
public class LockStyleBean {
    /**
     * 样式预览图
     */
    private int draw_resource;
    /**
     * 样式名称
     */
    private String title;
    /**
     * 是否选中
     */
    private boolean checked;

    public int getDraw_resource() {
        return draw_resource;
    }

    public void setDraw_resource(int draw_resource) {
        this.draw_resource = draw_resource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only stores the flag; keeping a single option checked is up to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
