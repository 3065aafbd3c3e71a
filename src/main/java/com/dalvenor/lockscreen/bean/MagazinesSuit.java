/*
 * Holds one section of the user's albums as public fields: a top flag, a type, a name, a banner
 * adapter with its images, and Magazine entries.
 */
package com.dalvenor.lockscreen.bean;

import com.dalvenor.lockscreen.adapter.BannerPagerAdapter;
import com.aldaria.image.been.BannerImage;
import com.aldaria.image.been.Magazine;

import java.util.ArrayList;

/**
 * 我的专辑
 */

public class MagazinesSuit {
    public boolean isTop;
    public int type;
    public String name;
    public BannerPagerAdapter bannerViewPagerAdapter;
    public ArrayList<BannerImage> bannerList;
    public ArrayList<Magazine> magazine;
}
