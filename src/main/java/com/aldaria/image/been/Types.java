/*
 * Maps one category row to the t_types table. Almost every field carries a Column annotation with
 * a same-named column, and id is the auto-incrementing key. Unlike the other annotated beans, the
 * key, type_id, p_id, down_progress and down_status are Strings here. The num field has no Column
 * annotation, so column mapping by annotation skips it and its value lives only in the object.
 * Accessors store values as given.
 */
package com.aldaria.image.been;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.ID;
import com.aldaria.image.annotation.TableName;

@TableName(value = "t_types")
public class Types {
	// 主键id
	@Column(value = "id")
	@ID(autoincrement = true)
	private String id;
	// 分类id
	@Column(value = "type_id")
	private String type_id;
	// 分类名
	@Column(value = "type_name")
	private String type_name;
	// 上级id
	@Column(value = "p_id")
	private String p_id;
	// 是否精选分类
	@Column(value = "is_choise")
	private int is_choise;
	// 样例图片链接
	@Column(value = "sample_img")
	private String sample_img;
	// 杂志数量
	private int num;

	/**
	 * subscribe_num is a long, unlike the int counters in Subscribe.
	 */
	@Column(value = "subscribe_num")
	private long subscribe_num;

	@Column(value = "url_local")
	private String url_local;

	/**
	 * Download progress and status are Strings here, while AdvertBean and DownInfo store them as
	 * numbers.
	 */
	@Column(value = "down_progress")
	private String down_progress;
	@Column(value = "down_status")
	private String down_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public int getIs_choise() {
		return is_choise;
	}

	public void setIs_choise(int is_choise) {
		this.is_choise = is_choise;
	}

	public String getSample_img() {
		return sample_img;
	}

	public void setSample_img(String sample_img) {
		this.sample_img = sample_img;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getSubscribe_num() {
		return subscribe_num;
	}

	public void setSubscribe_num(long subscribe_num) {
		this.subscribe_num = subscribe_num;
	}

	public String getUrl_local() {
		return url_local;
	}

	public void setUrl_local(String url_local) {
		this.url_local = url_local;
	}

	public String getDown_progress() {
		return down_progress;
	}

	public void setDown_progress(String down_progress) {
		this.down_progress = down_progress;
	}

	public String getDown_status() {
		return down_status;
	}

	public void setDown_status(String down_status) {
		this.down_status = down_status;
	}

}
