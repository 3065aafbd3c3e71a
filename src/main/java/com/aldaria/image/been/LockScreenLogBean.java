/*
 * Built once per event: the constructor fixes the device and sdk fields, the setters fill the
 * event fields, and toString() turns the whole event into one comma-joined line.
 */
package com.aldaria.image.been;

/**
 * One behaviour-log event. toString() is the line written to the log file and uploaded:
 * id,did,sdk_version,agent_id,action,related,img_id,magazine_id,daily_id,ip,timestamp followed by
 * more, which already starts with a comma.
 */
public class LockScreenLogBean {
	private int id;
	private String did;
	private String sdk_version;
	private String agent_id;
	// 动作类型
	private int action;
	// 关联类型
	private int related;
	private int img_id;
	private String magazine_id;
	private String daily_id;
	private String ip;
	private long timestamp;
	// 扩展信息
	private String more;

	public LockScreenLogBean(int id, String did, String sdk_version, String agent_id) {
		this.id = id;
		this.did = did;
		this.sdk_version = sdk_version;
		this.agent_id = agent_id;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setRelated(int related) {
		this.related = related;
	}

	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}

	public void setMagazine_id(String magazine_id) {
		this.magazine_id = magazine_id;
	}

	public void setDaily_id(String daily_id) {
		this.daily_id = daily_id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setMore(String more) {
		this.more = more;
	}

	@Override
	public String toString() {
		// Unset fields still print: a null String becomes the text null and an unset number 0, and
		// an unset more is appended straight after the timestamp with no comma, so a bean with
		// only the constructor fields ends in ,null,null,null,0null.
		return id + "," + did + "," + sdk_version + "," + agent_id + "," + action + ","
				+ related + "," + img_id + "," + magazine_id + "," + daily_id + "," + ip + ","
				+ timestamp + more;
	}
}
