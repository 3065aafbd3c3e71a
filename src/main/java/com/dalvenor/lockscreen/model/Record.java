/*
 * Holds one download record as public fields: time, name, URL and path.
 */
package com.dalvenor.lockscreen.model;

public class Record {
    public long timestamp;//下载时间
    public String name;//文件名/地址
    public String url;
    public String path;
}
