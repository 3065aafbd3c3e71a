/*
 * Callback reporting, as one boolean, whether old, invalid images were deleted.
 */
package com.aldaria.image.listener;

/**
 * 删除无效数据回调
 */
public interface DeleteOldImagesCallBack {
	
	public abstract void callBack(boolean deletOldMosaics);

}
