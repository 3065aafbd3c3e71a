package com.aldaria.image.listener;

/** 下载图片完毕回调 */
public interface DownImgsCallBackListener {

	/** 
	 * 下载状态回调
	 * 
	 * @param whatPosition   更新类型
	 * @param index   触发次回调的状态;
	 * @param num   数量
	 * @param ScreenImg 当前下载的图片	 */
	public void DownLoadComplete(int whatPosition, int index, int num,
			Object ScreenImg);
}
