/*
 * Runs an image download off the calling thread. run() wraps the caller's callback in a
 * DownImgsListener tied to this thread's manager, then starts a DownLoadService built with the
 * static manager context.
 */
package com.aldaria.image;

import com.aldaria.image.engine.DownLoadService;
import com.aldaria.image.listener.DownImgsCallBack;

class DownImgsThread extends Thread {

    final  AldaRiaManager manager;
    private final  DownImgsCallBack callBack;

    DownImgsThread(AldaRiaManager manager, DownImgsCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        DownImgsListener callBackListener = new DownImgsListener(this,callBack);
        new DownLoadService(AldaRiaManager.context, callBackListener).downBegin();
    }
}
