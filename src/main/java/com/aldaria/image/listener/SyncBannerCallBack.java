package com.aldaria.image.listener;

import com.aldaria.image.been.Banner;

import java.util.ArrayList;

/**
 * 封装更新广告banner列表回调的内容
 */
public interface SyncBannerCallBack {

	/**
	 * 
	 * @param sync   是否同步成功
	 * @param bannerList   同步成功返回的最新列表
	 */
	public abstract void callBack(boolean sync, ArrayList<Banner> bannerList);

}
