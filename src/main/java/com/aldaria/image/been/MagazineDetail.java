/*
 * Collects a magazine's detail fields with no table annotations. Most values are strings,
 * including subscribe_count and cycle_day, so the class never parses them as numbers. Only
 * last_time and image_amount are ints, and they default to 0. There are both a single sample_image
 * string and a sample_images list; each is set on its own and nothing keeps the two in step.
 */
package com.aldaria.image.been;

import java.util.ArrayList;

public class MagazineDetail {
	private String name;
	private String banner_url;
	private String describe;
	/**
	 * The subscriber count is stored as text, so sorting or adding counts needs parsing elsewhere.
	 */
	private String subscribe_count;
	private String type;
	private String tag;
	private String sample_image;
	/**
	 * last_time is an int, not a long like the time fields of the annotated beans.
	 */
	private int last_time;
	private String cycle_day;
	private int image_amount;
	private String cover_url;
	
	/**
	 * The list setter keeps the caller's reference; a null list stays null.
	 */
	private ArrayList<String > sample_images;
	
	
	
	public String getBanner_url() {
		return banner_url;
	}
	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getSubscribe_count() {
		return subscribe_count;
	}
	public void setSubscribe_count(String subscribe_count) {
		this.subscribe_count = subscribe_count;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getSample_image() {
		return sample_image;
	}
	public void setSample_image(String sample_image) {
		this.sample_image = sample_image;
	}
	
	/**
	 * These accessors are named getLastTime and setLastTime, so bean-style tools see a property
	 * lastTime, unlike the underscore names every other accessor here uses.
	 */
	public int getLastTime() {
		return last_time;
	}
	public void setLastTime(int last_time) {
		this.last_time = last_time;
	}
	public String getCycle_day() {
		return cycle_day;
	}
	public void setCycle_day(String cycle_day) {
		this.cycle_day = cycle_day;
	}
	public int getImage_amount() {
		return image_amount;
	}
	/**
	 * Stored unchecked, so zero or negative amounts pass through.
	 */
	public void setImage_amount(int image_amount) {
		this.image_amount = image_amount;
	}
	public ArrayList<String> getSample_images() {
		return sample_images;
	}
	public void setSample_images(ArrayList<String> sample_images) {
		this.sample_images = sample_images;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	
}
