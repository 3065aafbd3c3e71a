/*
 * Callback reporting only whether the magazine list synced.
 */
package com.aldaria.image.listener;

/** 杂志列表同步回掉 */
public interface SyncMgzListCallBack {
	
	public abstract void callBack(boolean sync);
	
}
