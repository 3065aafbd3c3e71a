/*
 * Carries one image row between t_imgs and the app: each @Column field names the column that
 * DAOSupport.insert writes and DAOSupport.findByCondition reads back, picked by the Java field
 * type, so int fields go through getInt and String fields, including the times and the down_status
 * and is_show flags, through getString. The four fields without @Column never reach the table and
 * must be set by hand after a query. Implementing Serializable lets instances be written with Java
 * serialization.
 */
package com.aldaria.image.been;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.TableName;

import java.io.Serializable;

/**
 * One image of t_imgs (wallpaper, magazine page, local image or advert). is_scroll comes from
 * t_advert; url_assets, music_content and video_content are only set by the app for its built-in
 * images.
 */
@TableName(value = "t_imgs")
public class ScreenImg implements Serializable {

	/**
	 * Fixed version id, so serialized instances keep matching the class across recompiles that
	 * leave the fields compatible; without it Java derives the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is a String, so insert stores it as text, or as NULL when the field is null.
	 */
	@Column(value = "img_id")
	private String img_id;
	@Column(value = "type_id")
	private String type_id;
	@Column(value = "type_name")
	private String type_name;
	/**
	 * A second type id and name, each in its own column beside type_id and type_name.
	 */
	@Column(value = "type_id1")
	private String type_id1;
	@Column(value = "type_name1")
	private String type_name1;
	@Column(value = "url_img")
	private String url_img;
	@Column(value = "url_local")
	private String url_local;
	@Column(value = "url_pv")
	private String url_pv;
	@Column(value = "url_click")
	private String url_click;
	@Column(value = "url_click_title")
	private String url_click_title;
	@Column(value = "title")
	private String title;
	@Column(value = "content")
	private String content;
	@Column(value = "magazine_id")
	private String magazine_id;
	@Column(value = "magazine_name")
	private String magazine_name;
	@Column(value = "daily_id")
	private String daily_id;
	@Column(value = "tag")
	private String tag;
	@Column(value = "bgcolor")
	private String bgcolor;
	/**
	 * Each media pair (music/music_local, video/video_local) has its own int status field further
	 * down.
	 */
	@Column(value = "music")
	private String music;
	@Column(value = "music_local")
	private String music_local;
	@Column(value = "music_title")
	private String music_title;
	@Column(value = "music_author")
	private String music_author;
	@Column(value = "video")
	private String video;
	@Column(value = "video_local")
	private String video_local;
	@Column(value = "video_title")
	private String video_title;
	/**
	 * The field is called order but maps to column order_type; ORDER is a reserved SQL word, so a
	 * column of that name would need quoting in every query.
	 */
	@Column(value = "order_type")
	private String order;
	/**
	 * Times are Strings here, so DAOSupport writes and reads them as text in whatever form the
	 * caller set them.
	 */
	@Column(value = "create_time")
	private String create_time;
	@Column(value = "collection_time")
	private String collection_time;
	@Column(value = "start_time")
	private String start_time;
	@Column(value = "end_time")
	private String end_time;
	/**
	 * These two are Strings, unlike the int status fields below, so a caller must compare them as
	 * text, e.g. "1" rather than 1.
	 */
	@Column(value = "down_progress")
	private String down_progress;
	@Column(value = "down_status")
	private String down_status;
	@Column(value = "is_show")
	private String is_show;
	/**
	 * An int field is never null, so insert always writes a number: an object whose img_type was
	 * never set stores 0, not NULL.
	 */
	@Column(value = "img_type")
	private int img_type;
	@Column(value = "is_zan")
	private int is_zan;
	@Column(value = "is_collection")
	private int is_collection;
	@Column(value = "is_push")
	private int is_push;
	@Column(value = "trace_id")
	private int trace_id;
	@Column(value = "img_status")
	private int img_status;
	@Column(value = "music_status")
	private int music_status;
	@Column(value = "video_status")
	private int video_status;
	private int is_scroll;
	/**
	 * Likewise url_assets, music_content and video_content stay null after a query and are not
	 * written by insert.
	 */
	private String url_assets;
	private String music_content;
	private String video_content;

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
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

	public void setType_id1(String type_id1) {
		this.type_id1 = type_id1;
	}

	public void setType_name1(String type_name1) {
		this.type_name1 = type_name1;
	}

	public String getUrl_img() {
		return url_img;
	}

	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}

	public String getUrl_local() {
		return url_local;
	}

	public void setUrl_local(String url_local) {
		this.url_local = url_local;
	}

	public void setUrl_pv(String url_pv) {
		this.url_pv = url_pv;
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

	public String getMagazine_id() {
		return magazine_id;
	}

	public void setMagazine_id(String magazine_id) {
		this.magazine_id = magazine_id;
	}

	public String getMagazine_name() {
		return magazine_name;
	}

	public void setMagazine_name(String magazine_name) {
		this.magazine_name = magazine_name;
	}

	public String getDaily_id() {
		return daily_id;
	}

	public void setDaily_id(String daily_id) {
		this.daily_id = daily_id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getMusic_local() {
		return music_local;
	}

	public void setMusic_local(String music_local) {
		this.music_local = music_local;
	}

	public void setMusic_title(String music_title) {
		this.music_title = music_title;
	}

	public void setMusic_author(String music_author) {
		this.music_author = music_author;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo_local() {
		return video_local;
	}

	public void setVideo_local(String video_local) {
		this.video_local = video_local;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCollection_time() {
		return collection_time;
	}

	public void setCollection_time(String collection_time) {
		this.collection_time = collection_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setDown_progress(String down_progress) {
		this.down_progress = down_progress;
	}

	public void setDown_status(String down_status) {
		this.down_status = down_status;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public int getImg_type() {
		return img_type;
	}

	public void setImg_type(int img_type) {
		this.img_type = img_type;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

	public void setIs_collection(int is_collection) {
		this.is_collection = is_collection;
	}

	public int getIs_push() {
		return is_push;
	}

	public void setIs_push(int is_push) {
		this.is_push = is_push;
	}

	public int getTrace_id() {
		return trace_id;
	}

	public void setTrace_id(int trace_id) {
		this.trace_id = trace_id;
	}

	public int getImg_status() {
		return img_status;
	}

	public void setImg_status(int img_status) {
		this.img_status = img_status;
	}

	public int getMusic_status() {
		return music_status;
	}

	public void setMusic_status(int music_status) {
		this.music_status = music_status;
	}

	public int getVideo_status() {
		return video_status;
	}

	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}

	/**
	 * Returns 0 for an object filled only from t_imgs, since is_scroll has no column there.
	 */
	public int getIs_scroll() {
		return is_scroll;
	}

	public void setIs_scroll(int is_scroll) {
		this.is_scroll = is_scroll;
	}

	/**
	 * Null unless setUrl_assets was called; nothing here derives it from url_img or url_local.
	 */
	public String getUrl_assets() {
		return url_assets;
	}

	public void setUrl_assets(String url_assets) {
		this.url_assets = url_assets;
	}

	public void setMusic_content(String music_content) {
		this.music_content = music_content;
	}

	public void setVideo_content(String video_content) {
		this.video_content = video_content;
	}
}
