package com.aldaria.image.been;

/**
 * Number of new images of one type, reported by SyncImgsListCallBack.
 */
public class CBTypesCount {
	private String type_id;
	private int count;

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
