package com.aldaria.image.been;

import java.util.ArrayList;

/**
 * Describes one section: its name, an int type code, and the list of Magazine entries shown under
 * it. The setter stores the given list itself, not a copy. No method checks for null or an empty
 * list.
 */
public class Custom {
	// 栏目名称
	private String custom_name;
	// 栏目类型
	private int custom_type;
	// 设置栏目下面的杂志
	private ArrayList<Magazine> custom_images;

	public int getCustom_type() {
		return custom_type;
	}

	public void setCustom_type(int custom_type) {
		this.custom_type = custom_type;
	}

	public String getCustom_name() {
		return custom_name;
	}

	public void setCustom_name(String custom_name) {
		this.custom_name = custom_name;
	}

	public ArrayList<Magazine> getCustom_images() {
		return custom_images;
	}

	public void setCustom_images(ArrayList<Magazine> custom_images) {
		this.custom_images = custom_images;
	}

}
