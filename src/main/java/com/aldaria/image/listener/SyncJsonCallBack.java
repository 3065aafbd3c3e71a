/*
 * Callback that receives a JSON string and returns a string result.
 */
package com.aldaria.image.listener;

public interface SyncJsonCallBack {

	public abstract String callBack(String jsonString);
	
}
