package com.dalvenor.lockscreen.bean;

/**
 * One picture of an issue, as IssueDetail returns it.
 */
public class ImageBean {
    private String url_img;
    private String title;
    private String content;

    public String getUrl_img() {
        return url_img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
