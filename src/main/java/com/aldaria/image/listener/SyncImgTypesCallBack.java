/*
 * Callback reporting whether image types synced, with the types given as one string.
 */
package com.aldaria.image.listener;

/** 类型同步回掉 */
public interface SyncImgTypesCallBack {
	
	public abstract void callBack(boolean sync,String img_types);
	
}
