// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which no registry
// serves. It is a plain stand-in for the update service: every check answers "no update"
// (status 1). The answer comes later on the main thread, as a network answer would, so it reaches
// the listener that the callers set just after update().
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    /** Nothing is downloaded here, so there is nothing for the Wi-Fi restriction to hold back. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    /** Only an update (status 0) is shown in a dialog, and the stand-in never reports one. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
