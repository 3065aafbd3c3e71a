// Stand-in for the Umeng update SDK's result callback (com.umeng.update.UmengUpdateListener),
// which no registry serves. Status 0 = update found, 1 = no update, 2 = no Wi-Fi, 3 = time-out.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
