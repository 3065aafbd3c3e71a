package com.dalvenor.lockscreen.bean;

/**
 * What a share hands on: the issue id, the link to open, the picture and the title.
 */
public class ShareBean {
    private String daily_id;
    private String skip_url;
    private String img_url;
    private String title;

    public String getDaily_id() {
        return daily_id;
    }

    public void setDaily_id(String daily_id) {
        this.daily_id = daily_id;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public void setSkip_url(String skip_url) {
        this.skip_url = skip_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
