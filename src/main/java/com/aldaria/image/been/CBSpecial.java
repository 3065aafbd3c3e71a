package com.aldaria.image.been;

/**
 * One special topic (id and title), reported by SyncSpecialCallBack.
 */
public class CBSpecial {
	private int id;
	private String title;

	public CBSpecial(int id, String title) {
		this.id = id;
		this.title = title;
	}
}
