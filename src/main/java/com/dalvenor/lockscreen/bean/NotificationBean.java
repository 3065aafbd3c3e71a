/*
 * Holds what the lock screen shows for one app's notifications: its icon bitmap, package name,
 * display time text, title and content, the PendingIntent fired on tap, and how many notifications
 * the app has. Each field has a plain getter and setter with no checks, so any value, null
 * included, is stored as given.
 */
package com.dalvenor.lockscreen.bean;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * 锁屏通知：每个应用一条
 */
public class NotificationBean {
    /**
     * 应用图标
     */
    private Bitmap bitmap;
    /**
     * Identifies the app this entry belongs to, which is the key for the one-entry-per-app rule.
     */
    private String packageName;
    /**
     * 显示的时间，如“刚刚”
     */
    private String time;
    private String title;
    private String content;
    /**
     * 点击后要打开的意图
     */
    private PendingIntent pendingIntent;
    /**
     * 该应用的通知条数
     */
    private int number;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Stored as given; the setter does not check the count's range.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
