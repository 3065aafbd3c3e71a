/*
 * One home list row. type selects between banner and titled list: type 1 rows use bannerAdapter,
 * while other rows supply title and imageAdapter to HomeMagazineAdapter.
 */
package com.dalvenor.lockscreen.model;

import com.dalvenor.lockscreen.adapter.BannerAdapter;
import com.dalvenor.lockscreen.adapter.MagazineAdapter2;
import com.aldaria.image.been.BannerImage;

import java.util.ArrayList;

/**
 * 首页列表的一行：type 1 是 banner 轮播，type 0 是带标题的杂志横向列表
 */
public class HomeItem {
    public int type;
    public String title;
    public ArrayList<BannerImage> bannerImages;
    public BannerAdapter bannerAdapter;
    public MagazineAdapter2 imageAdapter;
}
