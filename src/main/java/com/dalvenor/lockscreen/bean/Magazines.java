/*
 * Groups the pieces of one featured-album section as public fields: two adapters, banner images, a
 * title and two flags.
 */
package com.dalvenor.lockscreen.bean;

import com.dalvenor.lockscreen.adapter.BannerPagerAdapter;
import com.dalvenor.lockscreen.adapter.MagazineAdapter2;
import com.aldaria.image.been.BannerImage;

import java.util.ArrayList;

/**
 * 精选的专辑固定用这个
 */
public class Magazines {
    //用在水平滚动view
    public MagazineAdapter2 horizontalListViewAdapter;
    //用在自动滚动viewPager
    public BannerPagerAdapter bannerViewPagerAdapter;
    /**
     * Only the values 0 and 1 are given a meaning.
     */
    public int isBanner;//0表示不属于专辑之上的banner，1表示属于专辑之上的Banner滚动ViewPager
    public ArrayList<BannerImage> bannerList;
    public boolean isCollection;//是不是是否显示同步按钮
    public String name;
}
