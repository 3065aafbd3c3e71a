/*
 * Stores one subscription row for the t_subscribe table, keyed by an auto-incrementing int id.
 * Each Column value matches its field name. The counters and update_time start at 0 through field
 * initializers, so a freshly built object already holds usable defaults before any setter runs.
 * begin_time starts as a fixed date text and cover_url as null. All accessors store and return
 * values unchecked.
 */
package com.aldaria.image.been;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.ID;
import com.aldaria.image.annotation.TableName;

@TableName(value = "t_subscribe")
public class Subscribe {
	@Column(value = "id")
	@ID(autoincrement = true)
	private int id;// 主键id
	@Column(value = "magazine_id")
    private int magazine_id;// 图集id
	
	 @Column(value = "magazine_name")
    private String magazine_name;// 图集名称
	
	 /**
	  * type_id defaults to 0 when no category is assigned.
	  */
	 @Column(value = "type_id")
	 private int type_id = 0;// 分类id
	
	 /**
	  * The share, zan and collection counters all start at 0 and are plain ints, so nothing stops
	  * negative values.
	  */
	 @Column(value = "num_share")
    private int num_share = 0;
	
	@Column(value = "num_zan")
	 private int num_zan = 0;
	
	 @Column(value = "num_collection")
    private int num_collection = 0;
	
	// 需下载的数量
	 @Column(value = "needdown_num")
    private int needdown_num = 0;
	
	// 更新的时间
	 @Column(value = "update_time")
    private long update_time = 0;// 上次更新的时间
	 
	 //更新期号的开始日期
	 @Column(value = "begin_time")
    private String begin_time = "1970年01月01日 00:00:00";// 更新期号的开始日期
	

	
	 /**
	  * cover_url has no initializer, so it stays null until set.
	  */
	 @Column(value = "cover_url")
    private String cover_url;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMagazine_id() {
		return magazine_id;
	}
	public void setMagazine_id(int magazine_id) {
		this.magazine_id = magazine_id;
	}
	public String getMagazine_name() {
		return magazine_name;
	}
	public void setMagazine_name(String magazine_name) {
		this.magazine_name = magazine_name;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public int getNum_share() {
		return num_share;
	}
	public void setNum_share(int num_share) {
		this.num_share = num_share;
	}
	public int getNum_zan() {
		return num_zan;
	}
	public void setNum_zan(int num_zan) {
		this.num_zan = num_zan;
	}
	public int getNum_collection() {
		return num_collection;
	}
	public void setNum_collection(int num_collection) {
		this.num_collection = num_collection;
	}
	public int getNeeddown_num() {
		return needdown_num;
	}
	public void setNeeddown_num(int needdown_num) {
		this.needdown_num = needdown_num;
	}
	public long getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
}
