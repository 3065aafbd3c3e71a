/*
 * Adapts a LoadCallBack result into a SyncCutomCallBack call: what 1 means success, and msg.obj is
 * cast to a list and passed on; any other what reports failure with a null list.
 */
package com.aldaria.image;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.listener.SyncCutomCallBack;

import java.util.ArrayList;

class CustomLoadAdapter implements LoadCallBack{

    private final  AldaRiaManager manager;
    private final  SyncCutomCallBack callBack;

    CustomLoadAdapter(AldaRiaManager manager, SyncCutomCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(MyMessage msg) {
        if (callBack != null) {
            try {
                if (msg.what == 1) {
                    ArrayList filistbeans = (ArrayList)msg.obj;
                    callBack.callBack(true,filistbeans);
                } else {
                    callBack.callBack(false,null);
                }
            }catch (Exception e){
                e.printStackTrace();
                callBack.callBack(false,null);
            }
        }
    }
}
