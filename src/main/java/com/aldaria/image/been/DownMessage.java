/*
 * A plain holder with no checks of its own: a download thread sets path, status, length and image
 * id through the setters, and whoever collects the results reads them back unchanged.
 */
package com.aldaria.image.been;

/**
 * 一个下载线程的结果：下载地址、状态（1成功，0失败）、文件长度和所属图片id
 */
public class DownMessage {
	private String path;
	private int down_status;
	private int length;
	private String img_id;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDown_status() {
		return down_status;
	}

	public void setDown_status(int down_status) {
		this.down_status = down_status;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}
}
