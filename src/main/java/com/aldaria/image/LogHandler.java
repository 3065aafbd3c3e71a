/*
 * For messages with what 1, hands the JSON string in msg.obj to the image DAO's logshow before the
 * normal dispatch runs.
 */
package com.aldaria.image;

import android.os.Handler;
import android.os.Message;

import com.aldaria.image.dao.impl.ImgsDaoImpl;

class LogHandler extends Handler{

    private final  AldaRiaManager manager;

    LogHandler(AldaRiaManager manager){
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 1){
            String jsonData = (String)msg.obj;
            ImgsDaoImpl.getIntance(AldaRiaManager.context).logshow(jsonData);
        }
        // Calling super afterwards keeps normal dispatch for every message, including those with
        // what 1.
        super.dispatchMessage(msg);
    }
}
