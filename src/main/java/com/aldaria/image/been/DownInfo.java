/*
 * Records one download piece for the t_down_temp table: a thread number, an image URL, start and
 * end positions as longs, and the progress and status reached. The annotations map each field to a
 * same-named column, with id as the auto-incrementing key.
 */
package com.aldaria.image.been;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.ID;
import com.aldaria.image.annotation.TableName;

@TableName(value = "t_down_temp")
public class DownInfo {
	/**
	 * id has no getter or setter, so only reflection on this annotated field reads or writes it.
	 */
	@Column(value = "id")
	@ID(autoincrement = true)
	private int id;
	/**
	 * thread_id separates the rows that share one url_img.
	 */
	@Column(value = "thread_id")
	private int thread_id;
	@Column(value = "url_img")
	private String url_img;
	/**
	 * start and end are longs defaulting to 0; no check keeps start at or below end.
	 */
	@Column(value = "start")
	private long start;
	@Column(value = "end")
	private long end;
	/**
	 * Progress is a long like start and end, and status is an int; both default to 0.
	 */
	@Column(value = "down_progress")
	private long down_progress;
	@Column(value = "down_status")
	private int down_status;

	
	
	public int getThread_id() {
		return thread_id;
	}
	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	public long getStart() {
		return start;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public long getEnd() {
		return end;
	}
	public void setEnd(long end) {
		this.end = end;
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
}
