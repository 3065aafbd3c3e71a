/*
 * Passes a loaded JSON string to a SyncJsonCallBack: what 1 hands over msg.obj as a String, and
 * any other what hands over the literal "error".
 */
package com.aldaria.image;

import com.aldaria.image.listener.LoadCallBack;
import com.aldaria.image.listener.MyMessage;
import com.aldaria.image.listener.SyncJsonCallBack;

class JsonLoadAdapter implements LoadCallBack{

    private final  AldaRiaManager manager;
    private final  SyncJsonCallBack callBack;

    JsonLoadAdapter(AldaRiaManager manager, SyncJsonCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(MyMessage msg) {
        if (callBack != null) {
            // There is no try block here, so an obj that is not a String throws a
            // ClassCastException to whoever called handleMessage.
            if (msg.what == 1) {
               callBack.callBack((String)msg.obj);
            } else {
                callBack.callBack("error");
            }
        }
    }
}
