/*
 * Reports the result of the api_screen_6_img_list request to a SyncImgsListCallBack. On success
 * msg.obj is a map holding the inserted type counts and the inserted image size, and arg2 is
 * passed through unchanged. Every failure path passes zeros and a null list.
 */
package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.aldaria.image.listener.SyncImgsListCallBack;
import com.aldaria.image.utils.ApiScreen;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
class ImgsListFallbackHandler extends Handler {

    private final  AldaRiaManager manager;
    private final  SyncImgsListCallBack callBack;

    ImgsListFallbackHandler(AldaRiaManager manager, SyncImgsListCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(callBack != null){
            try {
                if(msg.what == ApiScreen.api_screen_6_img_list){
                    if (msg.arg1 == 1) {
                        HashMap<String,Object> map = (HashMap<String,Object>)msg.obj;
                        ArrayList imgtypes = (ArrayList)map.get("insertTypesCount");
                        // A missing key or a value that is not a Long throws here, and the catch
                        // then reports "--1".
                        long imgsize = (Long)map.get("insertImgsSize");
                        callBack.callBack(true,"",msg.arg2,imgsize,imgtypes);
                    }else {
                        callBack.callBack(false,msg.obj.toString(),0,0,null);
                    }
                }else{
                    callBack.callBack(false,msg.obj.toString(),0,0,null);
                }
            }catch (Exception e){
                e.printStackTrace();
                callBack.callBack(false,"--1",0,0,null);
            }
        }
    }


}
