package com.aldaria.image.listener;

/** 下载图片完毕回调 */
public interface DownImgsCallBack {

	/** 
	 * 下载状态回调
	 * 
	 * @param notDownLeft
	 *            还未下载完的图片
	 * @param img_downTotal
	 *            总共需要下载的图片 */
	public abstract void callBack(int notDownLeft, int img_downTotal);
	/**
	 * 
	 * 触发次回调的状态;
	 * 
	 * @param index
	 *            下载状态
	 * @param ScreenImg
	 *            当前下载的图片地址
	 * @param download_error_num 下载错误的总数;
	 */
	public abstract void imageStatus(int index, String ScreenImg, int download_error_num);
	
}
