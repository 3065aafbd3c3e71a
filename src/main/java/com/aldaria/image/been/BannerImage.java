package com.aldaria.image.been;

/**
 * One image of a banner. The fields are filled by ParseJson2BeanUtils from the JSON keys of the
 * same name.
 */
public class BannerImage {
	// 1：跳转链接，其他：打开杂志
	private int type;
	private String jump_url;
	private int magazine_id;
	private String thumb_url;

	public int getType() {
		return type;
	}

	public String getJump_url() {
		return jump_url;
	}

	public int getMagazine_id() {
		return magazine_id;
	}

	public String getThumb_url() {
		return thumb_url;
	}
}
