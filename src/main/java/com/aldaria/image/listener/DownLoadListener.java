/*
 * Listener that is called with a DownMessage when a download completes.
 */
package com.aldaria.image.listener;

import com.aldaria.image.been.DownMessage;

/**下载监听器*/
public interface DownLoadListener {
	
	public abstract void DownLoadComplete(DownMessage downmessage);

}
