/*
 * Wraps a list of album search results; the list is null until setMagazine is called and is
 * returned as stored.
 */
package com.dalvenor.lockscreen.bean;

import java.util.List;

public class SearchMagazineListBean {
    private List<SearchMagazineBean> magazine;

    public List<SearchMagazineBean> getMagazine() {
        return magazine;
    }

    public void setMagazine(List<SearchMagazineBean> magazine) {
        this.magazine = magazine;
    }
}
