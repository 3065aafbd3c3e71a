/*
 * Runs on the fragment's handler after LoadLocalDataRunnable fills the items, and redraws the
 * whole list.
 */
package com.dalvenor.lockscreen.fragment;

class RefreshAdapterRunnable implements Runnable {
	final LoadLocalDataRunnable task;
	
	RefreshAdapterRunnable(LoadLocalDataRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.adapter.notifyDataSetChanged();
	}
}
