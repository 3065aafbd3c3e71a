/*
 * A Handler that keeps a reference to the manager; it adds no message handling of its own.
 */
package com.aldaria.image;

import android.annotation.SuppressLint;
import android.os.Handler;

@SuppressLint("HandlerLeak")
class ManagerHandler extends Handler {

    private final  AldaRiaManager manager;

    ManagerHandler(AldaRiaManager manager){
        this.manager = manager;
    }
}
