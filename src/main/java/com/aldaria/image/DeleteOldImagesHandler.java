/*
 * Delivers the outcome of deleting old images to a DeleteOldImagesCallBack on the looper this
 * handler was created on, reading the result from arg1.
 */
package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.aldaria.image.listener.DeleteOldImagesCallBack;

@SuppressLint("HandlerLeak")
class DeleteOldImagesHandler extends Handler {

    private final  AldaRiaManager manager;
    private final  DeleteOldImagesCallBack callBack;

    DeleteOldImagesHandler(AldaRiaManager manager, DeleteOldImagesCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(callBack != null){
            // Only arg1 == 1 counts as success. The what field is not checked, so every message
            // sent here produces exactly one callback.
            if(msg.arg1 == 1){
                callBack.callBack(true);
            }else {
                callBack.callBack(false);
            }
        }
    }


}
