/*
 * Background thread that sends one pv parameter through NetworkUtil.data_load_nothread and logs
 * the parameter together with the returned code.
 */
package com.aldaria.image.db;

import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.NetworkUtil;

class DataLoadThread extends Thread {
	private final String pvParam;

	DataLoadThread(String pvParam) {
		this.pvParam = pvParam;
	}

	@Override
	public void run() {
		final NetworkUtil networkUtil = new NetworkUtil();
		final String pvCode = networkUtil.data_load_nothread(pvParam);
		HaokanLog.xi("上传 --- pv：" + pvParam + ",pv_code" + pvCode);
	}
}
