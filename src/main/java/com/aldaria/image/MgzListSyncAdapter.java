/*
 * Reduces a sync result to a boolean for SyncMgzListCallBack: what 1 reports true and every other
 * value reports false. msg.obj is ignored.
 */
package com.aldaria.image;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.listener.SyncMgzListCallBack;

class MgzListSyncAdapter implements LoadCallBack{

    private final  AldaRiaManager manager;
    private final  SyncMgzListCallBack callBack;

    MgzListSyncAdapter(AldaRiaManager manager, SyncMgzListCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(MyMessage msg) {
        // There is no try block, so an exception from the callback propagates to the caller.
        if (callBack != null) {
            if (msg.what == 1) {
                callBack.callBack(true);
            } else {
                callBack.callBack(false);
            }
        }
    }
}
