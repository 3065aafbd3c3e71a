/*
 * Holds the IssueDetail answer: data wraps the issue's ImageBean list, its MagazineBean and a link
 * string, all exposed through getters only.
 */
package com.dalvenor.lockscreen.bean;

import java.util.ArrayList;

/**
 * Response of IssueDetail: the issue's pictures, its magazine and the share link.
 */
public class IssueImageListWrapperBean {
    private IssueImageList data;

    public IssueImageList getData() {
        return data;
    }

    /**
     * A static nested class, so it can be built without an outer instance.
     */
    public static class IssueImageList {
        private ArrayList<ImageBean> img;
        private MagazineBean maga;
        private String url;

        public ArrayList<ImageBean> getImg() {
            return img;
        }

        public MagazineBean getMaga() {
            return maga;
        }

        public String getUrl() {
            return url;
        }
    }
}
