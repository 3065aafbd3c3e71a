/*
 * Repeats one of the suit fragment's three loads when its callback got an empty list. The what
 * values 1, 2 and 3 select banners, customs or types, and any other value is ignored.
 */
package com.dalvenor.lockscreen.fragment;

import android.os.Handler;
import android.os.Message;

class SuitMessageHandler extends Handler {
	final SubscribeCenterSuitFragment fragment;

	SuitMessageHandler(SubscribeCenterSuitFragment suitFragment) {
		// super() binds to the Looper of the thread that constructs the fragment, and
		// handleMessage runs there.
		super();
		fragment = suitFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// retry the request whose result came back empty
		switch (msg.what) {
			case 1:
					fragment.loadBanners();
				break;
			case 2:
					fragment.loadCustoms();
				break;
			case 3:
				fragment.loadSubTypes();
				break;
		}

		super.handleMessage(msg);
	}
}
