package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aldaria.image.listener.DownImgsCallBack;

@SuppressLint("HandlerLeak")
class DownTypeFileHandler extends Handler {

    private final  DownTypeFileThread thread;
    private final  DownImgsCallBack callBack;
    private final  Looper looper;

    DownTypeFileHandler(DownTypeFileThread thread, DownImgsCallBack callBack, Looper looper){
        this.thread = thread;
        this.callBack = callBack;
        this.looper = looper;
    }

    /**
     * What 1 reports progress, and arg1 3 quits the looper, ending the thread. The callback still
     * runs for that message. What 2 reports per-image status. Any exception also quits the looper.
     * With a null callback nothing quits it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(callBack != null){
            try {
                if(msg.what == 1){
                    if(msg.arg1 == 3 && looper != null){
                        looper.quit();
                    }
                    callBack.callBack(msg.arg1,msg.arg2);
                }else if(msg.what == 2){
                    callBack.imageStatus(msg.arg1,msg.obj.toString(),msg.arg2);
                }

            }catch (Exception e){
                if(looper != null){
                    looper.quit();
                }
                e.printStackTrace();
            }
        }
    }
}
