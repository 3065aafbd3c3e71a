/*
 * Runs once the advert load reports back, then starts the magazine image load for all subscribed
 * magazines and passes the caller's callback on to it.
 */
package com.aldaria.image.engine;

import com.aldaria.image.been.Subscribe;
import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.utils.HaokanLog;

import java.util.List;

/** 广告数据更新完毕后继续更新杂志 */
class AdvertUpdateCallBack  implements LoadCallBack{
	
	final SubscriptionEngine engine;
	private final LoadCallBack back;

	AdvertUpdateCallBack(SubscriptionEngine engine, LoadCallBack back) {
		this.engine = engine;
		this.back = back;
	}

	@Override
	public void handleMessage(MyMessage msg) {
		HaokanLog.xi("Advert,更新完毕");
		List<Subscribe> findAllMagazine = engine.findAllMagazine();
		
		engine.getMagazineImage.load(0, back, findAllMagazine);//执行杂志更新
		
	}
	
}
