package com.aldaria.image.listener;

/**
 * 回掉事件的接口
 */
public interface LoadCallBack {

	/**
	 *
	 * @param msg 加载请求的处理结果
	 */
	public abstract void handleMessage(MyMessage msg);
	
}
