/*
 * Adapts a LoadCallBack result into a SyncMagazineDetail call: what 1 means success, and msg.obj
 * is cast to a list and passed on; any other what reports failure with a null list.
 */
package com.aldaria.image;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.listener.SyncMagazineDetail;

import java.util.ArrayList;

class MagazineDetailLoadAdapter implements LoadCallBack{

    private final  AldaRiaManager manager;
    private final  SyncMagazineDetail callBack;

    MagazineDetailLoadAdapter(AldaRiaManager manager, SyncMagazineDetail callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(MyMessage msg) {
        if (callBack != null) {
            try {
                if (msg.what == 1) {
                    ArrayList poslistbeans = (ArrayList)msg.obj;
                    callBack.callBack(true,poslistbeans);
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
