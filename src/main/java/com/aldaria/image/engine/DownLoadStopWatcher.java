/*
 * Polls the download service's executor every 200 ms. Once the executor has terminated, it sends
 * the stop message with the maximum count and failure flag, resets that flag to 2 and clears the
 * global download status.
 */
package com.aldaria.image.engine;

import com.aldaria.image.Settings;
import com.aldaria.image.utils.HaokanLog;

/** 等待下载线程池结束，然后通知下载停止 */
class DownLoadStopWatcher extends Thread{
	final DownLoadService service;

	DownLoadStopWatcher(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// isTerminated turns true only after the executor has been shut down and its tasks have
		// finished, so without a shutdown this loop never exits; an interrupt is printed and
		// polling goes on.
		while(true){
			if(service.executorService.isTerminated()){
				HaokanLog.xi("下载停止");
				service.message(1, 3, service.maxCount,service.hasdownfail);
				service.hasdownfail = 2;
				Settings.DownStatus = false;
				break;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
