/*
 * Forwards each download-completion event from the download service to the owning thread's
 * manager, together with the caller's DownImgsCallBack, so that the manager reports the download
 * position, position, status and message.
 */
package com.aldaria.image;

import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.listener.DownImgsCallBackListener;

class DownImgsListener implements DownImgsCallBackListener {

    private final  DownImgsThread thread;
    private final  DownImgsCallBack callBack;

    DownImgsListener(DownImgsThread thread,DownImgsCallBack callBack){
        this.thread = thread;
        this.callBack = callBack;

    }

    @Override
    public void DownLoadComplete(int downloadPos, int position, int status, Object message) {
        thread.manager.setDownImgsCallBack(callBack,downloadPos,position,status,message);
    }
}
