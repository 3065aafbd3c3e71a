package com.aldaria.image.been;

import java.io.Serializable;

/**
 * Holds a magazine's name, numeric id and thumbnail URL. The class is Serializable, so instances
 * can be written and restored through Java serialization.
 */
public class Magazine implements Serializable {
	
	/**
	 * A fixed serialVersionUID of 1L lets serialized instances still read back after compatible
	 * field changes, as long as the value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String magazine_name;
	/**
	 * magazine_id is an int and reads 0 when unset.
	 */
	private int magazine_id;
	private String thumb_url;

	public String getThumb_url() {
		return thumb_url;
	}
	public String getMagazine_name() {
		return magazine_name;
	}
	public void setMagazine_name(String magazine_name) {
		this.magazine_name = magazine_name;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
	public int getMagazine_id() {
		return magazine_id;
	}
	public void setMagazine_id(int magazine_id) {
		this.magazine_id = magazine_id;
	}
}
