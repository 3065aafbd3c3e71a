/*
 * Pairs a banner position string with its list of BannerImage entries. The setter keeps the
 * caller's list reference, so later changes to that list show through the getter.
 */
package com.aldaria.image.been;

import java.util.ArrayList;

public class Banner {
	// 广告位位置
	private String banner_location;
	// 广告的图片链接
	private ArrayList<BannerImage> banner_images;

	public String getBanner_location() {
		return banner_location;
	}

	public void setBanner_location(String banner_location) {
		this.banner_location = banner_location;
	}

	public ArrayList<BannerImage> getBanner_images() {
		return banner_images;
	}

	public void setBanner_images(ArrayList<BannerImage> banner_images) {
		this.banner_images = banner_images;
	}
}
