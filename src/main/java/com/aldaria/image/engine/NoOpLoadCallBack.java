/*
 * Load callback that ignores every message, for loads whose result is not needed, such as the
 * invalid-data delete load.
 */
package com.aldaria.image.engine;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;

/** 没有逻辑的回调 */
class NoOpLoadCallBack  implements LoadCallBack{
	
	final SubscriptionEngine engine;

	NoOpLoadCallBack(SubscriptionEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(MyMessage msg) {
	}
}
