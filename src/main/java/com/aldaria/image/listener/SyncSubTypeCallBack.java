package com.aldaria.image.listener;

import com.aldaria.image.been.SubscibeType;

import java.util.ArrayList;

/**
 * 封装订阅界面类似列表回调的内容
 */
public interface SyncSubTypeCallBack {

	/**
	 * 
	 * @param sync   是否同步成功
	 * @param typeList   同步成功返回的最新列表
	 */
	public abstract void callBack(boolean sync,ArrayList<SubscibeType> typeList);

}
