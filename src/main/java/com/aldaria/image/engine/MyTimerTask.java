/*
 * Declares one no-argument schedule method for implementers to supply.
 */
package com.aldaria.image.engine;

public interface MyTimerTask {
	public void schedule();
}
