/*
 * Download listener that forwards each completed download message to the download service, just as
 * DownMessageListener does.
 */
package com.aldaria.image.engine;

import com.aldaria.image.been.DownMessage;
import com.aldaria.image.listener.DownLoadListener;

class DownMessageRelayListener implements DownLoadListener{

	final DownLoadService service;
	
	DownMessageRelayListener(DownLoadService service ){
		this.service = service;
	}
	
	@Override
	public void DownLoadComplete(DownMessage downmessage) {
		 
		service.setDownMessage(downmessage);
	}

}
