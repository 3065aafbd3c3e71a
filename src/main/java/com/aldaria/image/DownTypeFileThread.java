/*
 * Downloads type files on a dedicated looper thread. run() prepares a looper, binds a
 * DownTypeFileHandler to it, starts SyncDownTypeFile with the configured thread count, then loops
 * until the handler quits the looper.
 */
package com.aldaria.image;

import android.os.Looper;

import com.aldaria.image.listener.DownImgsCallBack;
import com.aldaria.image.utils.SyncDownTypeFile;

class DownTypeFileThread extends Thread {

    private final  AldaRiaManager manager;
    private final  DownImgsCallBack callBack;

    DownTypeFileThread(AldaRiaManager manager, DownImgsCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // This must come before the handler is built, because a Handler created without a looper
        // binds to the current thread's looper.
        Looper.prepare();
        Looper looper = Looper.myLooper();// looper of this thread, quit by the handler when done
        DownTypeFileHandler handler = new DownTypeFileHandler(this,callBack,looper);
        SyncDownTypeFile downTypeFile = new SyncDownTypeFile(AldaRiaManager.context,Settings.Down_Thread_Num,handler);
        downTypeFile.beginDownFiles();
        // Blocks here until the handler quits the looper.
        Looper.loop();
    }
}
