package com.aldaria.image.been;

/**
 * Carries one catalogue entry with no table annotations, so it is not mapped to a table the way
 * the annotated beans are. Every field is held as given by plain accessors. Unset ints read 0,
 * strings null and the subscription flag false.
 */
public class Catalogue {
	private String title;
	private int magazine_id;
	private String magazine_name;
	private int magazine_num;
	/**
	 * is_push is an int rather than a boolean, so any whole number can be stored.
	 */
	private int is_push;
	private String url_local;
	private String url_img;
	/**
	 * daily_id is a String while magazine_id is an int.
	 */
	private String daily_id;
	private String content;
	
	/**
	 * Set through the accessors below rather than from any loaded data in this class.
	 */
	private boolean isSubscripion;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public int getMagazine_num() {
		return magazine_num;
	}
	public void setMagazine_num(int magazine_num) {
		this.magazine_num = magazine_num;
	}
	public int getIs_push() {
		return is_push;
	}
	public void setIs_push(int is_push) {
		this.is_push = is_push;
	}
	public String getUrl_local() {
		return url_local;
	}
	public void setUrl_local(String url_local) {
		this.url_local = url_local;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	public String getDaily_id() {
		return daily_id;
	}
	public void setDaily_id(String daily_id) {
		this.daily_id = daily_id;
	}
	/**
	 * Because the getter starts with "is", bean-style tools see a boolean property named
	 * subscripion, spelled as it stands.
	 */
	public boolean isSubscripion() {
		return isSubscripion;
	}
	public void setSubscripion(boolean isSubscripion) {
		this.isSubscripion = isSubscripion;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
