/*
 * Turns the special-list API result into a SyncSpecialCallBack call on this handler's looper. arg1
 * 1 passes msg.obj as a list with an empty message; otherwise the text of msg.obj is passed as the
 * error with a null list.
 */
package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.aldaria.image.listener.SyncSpecialCallBack;
import com.aldaria.image.utils.ApiScreen;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class SpecialHandler extends Handler {

    private final  AldaRiaManager manager;
    private final  SyncSpecialCallBack callBack;

    SpecialHandler(AldaRiaManager manager,SyncSpecialCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(callBack != null){
            // Messages with any other what are ignored, so no callback runs for them.
            if(msg.what == ApiScreen.api_screen_5_special_list){
                try {
                    if (msg.arg1 == 1) {
                        ArrayList publists = (ArrayList)msg.obj;
                        callBack.callBack(true,"",publists);
                    }else {
                        callBack.callBack(false,msg.obj.toString(),null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.callBack(false,"--1",null);
                }
            }
        }

    }


}
