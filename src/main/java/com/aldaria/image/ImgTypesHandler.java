/*
 * Turns the type-list API result into a SyncImgTypesCallBack call on this handler's looper. arg1 1
 * reports success with an empty string; otherwise the text of msg.obj is passed as the error.
 */
package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.aldaria.image.listener.SyncImgTypesCallBack;
import com.aldaria.image.utils.ApiScreen;

@SuppressLint("HandlerLeak")
class ImgTypesHandler extends Handler {

    private final  AldaRiaManager manager;
    private final  SyncImgTypesCallBack callBack;

    ImgTypesHandler(AldaRiaManager manager,SyncImgTypesCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(callBack != null){
            // Messages with any other what value are dropped, and no callback runs for them.
            if(msg.what == ApiScreen.api_screen_2_type_list){
                try {
                    if (msg.arg1 == 1) {
                        callBack.callBack(true,"");
                    }else {
                        callBack.callBack(false,msg.obj.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.callBack(false,"--1");
                }
            }
        }

    }


}
