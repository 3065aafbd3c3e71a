/*
 * Plain holder for one category; getType_img returns the stored list itself, so a caller that
 * changes that list changes this object, and it is null until setType_img runs.
 */
package com.aldaria.image.been;

import java.util.ArrayList;

/**
 * A subscription category with its magazines.
 */
public class SubscibeType {
	// 分类id
	private int type_id;
	// 分类名称
	private String type_name;
	// 分类下面的杂志
	private ArrayList<Magazine> type_img;

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public ArrayList<Magazine> getType_img() {
		return type_img;
	}

	public void setType_img(ArrayList<Magazine> type_img) {
		this.type_img = type_img;
	}
}
