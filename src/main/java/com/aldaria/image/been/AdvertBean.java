/*
 * Holds one advertisement record mapped to the t_advert table. TableName gives the table, each
 * field's Column annotation gives its column, and ID marks id as the auto-incrementing key. Every
 * Column value repeats its field's own name, so fields and columns match one to one. Each of the
 * fifteen fields has a plain getter and setter with no checks, so any value, including null
 * strings, is stored exactly as given.
 */
package com.aldaria.image.been;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.ID;
import com.aldaria.image.annotation.TableName;

/**
 * The table name is read from the class itself, so every AdvertBean instance maps to the same
 * table.
 */
@TableName(value = "t_advert")
public class AdvertBean {
	/**
	 * The key's ID annotation sets autoincrement to true.
	 */
	@Column(value = "id")
	@ID(autoincrement = true)
	private String id;
	/**
	 * img_id is an int, so a record that never sets it reads 0 rather than null.
	 */
	@Column(value = "img_id")
	private int img_id;
	@Column(value = "title")
	private String title;
	@Column(value = "content")
	private String content;
	@Column(value = "url_img")
	private String url_img;
	@Column(value = "url_click")
	private String url_click;
	@Column(value = "url_click_title")
	private String url_click_title;
	@Column(value = "url_pv")
	private String url_pv;
	/**
	 * Download progress is a long and status an int; both read 0 until a setter or loader fills
	 * them.
	 */
	@Column(value = "down_progress")
	private long down_progress;
	@Column(value = "down_status")
	private int down_status;
	/**
	 * start_time and end_time are unconstrained longs defaulting to 0; nothing here keeps start
	 * before end.
	 */
	@Column(value = "start_time")
	private long start_time;
	@Column(value = "end_time")
	private long end_time;
	/**
	 * The three slot fields are ints defaulting to 0 and are stored unchecked.
	 */
	@Column(value = "slot_type")
	private int slot_type;
	@Column(value = "slot_para")
	private int slot_para;
	@Column(value = "slot_para_index")
	private int slot_para_index;

	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	public String getUrl_click() {
		return url_click;
	}
	public void setUrl_click(String url_click) {
		this.url_click = url_click;
	}
	public String getUrl_click_title() {
		return url_click_title;
	}
	public void setUrl_click_title(String url_click_title) {
		this.url_click_title = url_click_title;
	}

	
	
	public long getDown_progress() {
		return down_progress;
	}
	public void setDown_progress(long down_progress) {
		this.down_progress = down_progress;
	}
	public int getDown_status() {
		return down_status;
	}
	public void setDown_status(int down_status) {
		this.down_status = down_status;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getEnd_time() {
		return end_time;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	/**
	 * The url_pv accessors sit after the time accessors but work like every other pair.
	 */
	public String getUrl_pv() {
		return url_pv;
	}
	public void setUrl_pv(String url_pv) {
		this.url_pv = url_pv;
	}
	public int getSlot_type() {
		return slot_type;
	}
	public void setSlot_type(int slot_type) {
		this.slot_type = slot_type;
	}
	public int getSlot_para() {
		return slot_para;
	}
	public void setSlot_para(int slot_para) {
		this.slot_para = slot_para;
	}
	public int getSlot_para_index() {
		return slot_para_index;
	}
	public void setSlot_para_index(int slot_para_index) {
		this.slot_para_index = slot_para_index;
	}
}
