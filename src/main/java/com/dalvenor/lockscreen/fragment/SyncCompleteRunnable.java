/*
 * Delivered through the fragment's handler. It ends a magazine sync by clearing the fragment's
 * requesting flag and then passing the result to finishUpdate.
 */
package com.dalvenor.lockscreen.fragment;

class SyncCompleteRunnable implements Runnable {
	final SyncMagazineCallback task;
	private final boolean success;
	
	SyncCompleteRunnable(SyncMagazineCallback task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public void run() {
		// The flag is cleared before finishUpdate runs, so code called from finishUpdate sees the
		// request as finished.
		task.task.fragment.requesting = false;
		task.task.fragment.finishUpdate(success);
	}
}
