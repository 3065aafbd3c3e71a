package com.dalvenor.lockscreen.service;

/**
 * 刷新锁屏界面的任务
 */
class LockRefreshTask implements Runnable {

	/**
	 * Wraps lockView.refreshPages(true) so it can be passed where a Runnable is expected.
	 */
	final LockService lockService;

	LockRefreshTask(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public void run() {
		this.lockService.lockView.refreshPages(true);// 刷新锁屏界面
	}
}
